/*
 * Has the same shape as the help step: two optional ids and a history flag, copied into a new
 * Bundle on every read of arguments under the keys shown.
 */
package app.di3

import android.os.Bundle
import androidx.navigation.NavDirections

data class GlobalFeedbackAction(
    val sessionId: String? = null,
    val chargerId: String? = null,
    val fromChargingHistory: Boolean = false,
) : NavDirections {
    override val actionId: Int = 2131361902

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putBoolean("fromChargingHistory", this.fromChargingHistory)
        result.putString("sessionId", this.sessionId)
        result.putString("chargerId", this.chargerId)
        return result
    }

    /**
     * Null ids add 0, so field order matters. A sessionId "a" with a null chargerId gives
     * (38347+97)*31=1191764, while the reverse gives 1188757+97=1188854. Int math wraps on
     * overflow.
     */
    override fun hashCode(): Int {
        var result = fromChargingHistory.hashCode()
        result = result * 31 + (sessionId?.hashCode() ?: 0)
        result = result * 31 + (chargerId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ActionGlobalFeedback(fromChargingHistory=$fromChargingHistory, sessionId=$sessionId, chargerId=$chargerId)"
}
