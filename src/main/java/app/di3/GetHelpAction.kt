/*
 * Describes a navigation step that carries two optional ids and a history flag. Each read of
 * arguments builds a new Bundle, and null ids are stored as null entries under their keys.
 */
package app.di3

import android.os.Bundle
import androidx.navigation.NavDirections

data class GetHelpAction(
    val sessionId: String? = null,
    val chargerId: String? = null,
    val fromChargingHistory: Boolean = false,
) : NavDirections {
    override val actionId: Int = 2131361906

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putBoolean("fromChargingHistory", this.fromChargingHistory)
        result.putString("sessionId", this.sessionId)
        result.putString("chargerId", this.chargerId)
        return result
    }

    /**
     * Mixes the fields in the order flag, sessionId, chargerId with multiplier 31. With all
     * defaults, false hashes to 1237, giving 1237*31=38347, then 38347*31=1188757.
     */
    override fun hashCode(): Int {
        var result = fromChargingHistory.hashCode()
        result = result * 31 + (sessionId?.hashCode() ?: 0)
        result = result * 31 + (chargerId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ActionGlobalGetHelp(fromChargingHistory=$fromChargingHistory, sessionId=$sessionId, chargerId=$chargerId)"
}
