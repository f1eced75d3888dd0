/*
 * Holds the help screen's UI state, all false or empty by default.
 */
package app.gethelp

internal data class GetHelpState(
    val loading : Boolean = false,
    val showPhoneNumber: Boolean = false,
    val submitted: Boolean = false,
    val sendMessageDescription: String = "",
) {
    /**
     * The text opens with "State(" rather than the class name.
     */
    override fun toString(): String =
        "State(loading=$loading, showPhoneNumber=$showPhoneNumber, submitted=$submitted, sendMessageDescription=$sendMessageDescription)"
}
