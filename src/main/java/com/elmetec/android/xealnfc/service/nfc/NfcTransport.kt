/*
 * Adapts an NfcService to the ConnectionAsyncTransport interface. request sends an APDU through
 * the service and publishes the reply on the response flow instead of returning it, so callers
 * must collect response to read results.
 */
package com.elmetec.android.xealnfc.service.nfc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import logging.LogHelper
import com.elmetec.android.xealnfc.service.entities.ChargerTestingMode
import com.elmetec.android.xealnfc.service.transport.ConnectionAsyncTransport

class NfcTransport(private val service: NfcService, private val logHelper: LogHelper) : ConnectionAsyncTransport {

    init {
        logHelper.setTag("[NFCTransport]")
    }

    /**
     * Starts as an empty array; as a StateFlow it holds only the newest reply.
     */
    private val _response = MutableStateFlow(ubyteArrayOf())

    override val response: Flow<UByteArray> = _response

    /**
     * Only logs; the address is ignored.
     */
    override suspend fun connect(address: String) {
        logHelper.log("CALLED CONNECT")
    }

    override suspend fun disconnect() {
        logHelper.log("CALLED DISCONNECT")
        service.finishNfcSession()
    }

    fun enableTestMode(mode: ChargerTestingMode) =
        service.enableTestMode(mode = mode)

    override fun isConnected(): Boolean = service.isConnected

    override suspend fun request(apdu: UByteArray) {
        // A later request replaces this value, so a slow collector may see only the newest reply.
        val response = service.transceive(apdu)
        _response.value = response
    }
}
