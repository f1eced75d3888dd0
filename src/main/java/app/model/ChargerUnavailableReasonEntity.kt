/*
 * Gives a numeric code plus a display title and message for an unavailable charger.
 */
package app.model

data class ChargerUnavailableReasonEntity(
    val code: Int,
    val message: String,
    val title: String
) {
    /**
     * Codes start at 1, so INTERNAL_ERROR has code 1 but ordinal 0.
     */
    enum class ReasonCode(val code: Int) {

        INTERNAL_ERROR(1),
        ACCESS_CODE_REQUIRED_ASSIGNED_CHARGER(2),

        ACCESS_CODE_REQUIRED_SHARED_CLOSED_CHARGER(3),
        CHARGER_NOT_LIVE(4)
    }
}
