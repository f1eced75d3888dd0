/*
 * Connection states emitted on the bus; Disconnected may carry its cause.
 */
package com.elmetec.android.xealnfc.service.nfc

sealed class NfcState {
    data class Disconnected(val reason: NfcExceptions? = null) : NfcState()
    object Connected : NfcState()
}
