package app.gethelp

import android.os.Bundle

/**
 * All fields default, so the screen opens with no session or charger selected.
 */
data class GetHelpFragmentArgs(
    val fromChargingHistory: Boolean = false,
    val sessionId: String? = null,
    val chargerId: String? = null
) {
    companion object {
        /** Reads the keys GetHelpAction writes; a missing key keeps its default. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): GetHelpFragmentArgs = GetHelpFragmentArgs(
            bundle.getBoolean("fromChargingHistory", false),
            bundle.getString("sessionId"),
            bundle.getString("chargerId")
        )
    }
}
