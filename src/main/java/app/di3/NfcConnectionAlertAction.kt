package app.di3

import android.os.Bundle
import r3.z_2

data class NfcConnectionAlertAction(val nfcChargingActionResults: Boolean) : z_2 {
    /**
     * The key must match the argument name the destination reads.
     */
    override fun a(): Bundle {
        val result = Bundle()
        result.putBoolean("nfcChargingActionResults", this.nfcChargingActionResults)
        return result
    }

    override fun b(): Int = 2131361903

    override fun toString(): String =
        "ActionGlobalFragmentNfcConnectionAlert(nfcChargingActionResults=$nfcChargingActionResults)"
}
