/*
 * Describes a navigation step that carries one required boolean, written into a new Bundle under a
 * key equal to the property name on every read of arguments.
 */
package app.di3

import android.os.Bundle
import androidx.navigation.NavDirections

data class NfcConnectionAlertAction(val nfcChargingActionResults: Boolean) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putBoolean("nfcChargingActionResults", this.nfcChargingActionResults)
        return result
    }

    override val actionId: Int = 2131361903

    override fun toString(): String =
        "ActionGlobalFragmentNfcConnectionAlert(nfcChargingActionResults=$nfcChargingActionResults)"
}
