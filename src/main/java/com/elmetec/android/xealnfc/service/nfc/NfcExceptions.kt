/*
 * Groups NFC failures in a sealed hierarchy, so a when over them can be exhaustive.
 */
package com.elmetec.android.xealnfc.service.nfc

/**
 * Details live in subclass fields; the inherited message and cause stay null because Exception()
 * gets no arguments.
 */
sealed class NfcExceptions : Exception() {
    class CommonNfcException(
        val errorMessage: String?,
    ) : NfcExceptions()

    class IOException(
        val errorMessage: java.io.IOException,
    ) : NfcExceptions()

    object IsoDepIsNull : NfcExceptions()

    object NfcIsNotReady : NfcExceptions()

    object IsAbsent : NfcExceptions()

    object NfcUserCanceled : NfcExceptions()

    object NfcCancelled : NfcExceptions()
}
