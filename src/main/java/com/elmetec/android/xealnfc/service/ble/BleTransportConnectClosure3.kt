package com.elmetec.android.xealnfc.service.ble

import kotlinx.coroutines.CoroutineScope

/**
 * Observes connection and characteristic changes.
 */
internal class BleTransportConnectClosure3(
    private val transport: BleTransport,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Observe connection
        transport.observeConnection(scope)
        // Observe characteristics
        transport.observeCharacteristics(scope)
    }
}
