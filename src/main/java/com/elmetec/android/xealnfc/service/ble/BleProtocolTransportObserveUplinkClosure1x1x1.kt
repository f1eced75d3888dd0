package com.elmetec.android.xealnfc.service.ble

import kotlinx.coroutines.flow.FlowCollector
import logging.debugFormatted

/**
 * Receives incoming bytes from BLE uplink and forwards them to the data preparer.
 */
@OptIn(ExperimentalStdlibApi::class)
internal class BleProtocolTransportObserveUplinkClosure1x1x1(
    private val transport: BleProtocolTransport,
) : FlowCollector<ByteArray> {

    override suspend fun emit(value: ByteArray) {
        transport.logHelper.debugFormatted(
            "observeUplink - Uplink data received ${value.toHexString()}"
        )
        val packet = transport.dataPreparer.onDataReceived(value)
        transport.logHelper.debugFormatted(
            "observeUplink - Uplink data received $packet"
        )
    }
}
