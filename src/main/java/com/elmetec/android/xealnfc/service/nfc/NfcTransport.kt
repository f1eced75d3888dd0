package com.elmetec.android.xealnfc.service.nfc

import Ef.f_2
import kotlinx.coroutines.flow.MutableStateFlow
import logging.LogHelper
import com.elmetec.android.xealnfc.service.entities.ChargerTestingMode
import com.elmetec.android.xealnfc.service.transport.ConnectionAsyncTransport

/**
 * Adapts NfcService to the async transport interface, where each request's reply is published
 * through the response flow instead of being returned.
 */
internal class NfcTransport(private val service: NfcService, private val logHelper: LogHelper) : ConnectionAsyncTransport {

    init {
        logHelper.setTag("[NFCTransport]")
    }

    private val _response = MutableStateFlow(ubyteArrayOf())

    override val response: f_2<UByteArray> = _response

    /**
     * Does nothing but log, since the address is unused and the NFC session is driven by the
     * service.
     */
    override suspend fun connect(address: String) {
        logHelper.debug("CALLED CONNECT")
    }

    override suspend fun disconnect() {
        logHelper.debug("CALLED DISCONNECT")
        service.finishNfcSession()
    }

    fun enableTestMode(mode: ChargerTestingMode) =
        service.enableTestMode(chargerMode = mode)

    override val isConnected: Boolean
        get() = service.isConnected

    override suspend fun request(apdu: UByteArray) {
        // Blocks this coroutine until the service's transceive returns, then replaces the flow
        // value with the whole reply.
        val response = service.transceive(apdu)
        _response.value = response
    }
}
