package app.gethelp

/**
 * All fields default, so the screen opens with no session or charger selected.
 */
data class GetHelpFragmentArgs(
    val fromChargingHistory: Boolean = false,
    val sessionId: String? = null,
    val chargerId: String? = null
)
