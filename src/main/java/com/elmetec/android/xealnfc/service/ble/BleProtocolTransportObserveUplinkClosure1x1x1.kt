/*
 * Passes every byte chunk notified on the BLE uplink straight to the transport's data preparer,
 * then logs the raw bytes as hex and whatever onDataReceived returns.
 */
package com.elmetec.android.xealnfc.service.ble

import kotlinx.coroutines.flow.FlowCollector
import logging.LogHelper

/**
 * Receives incoming bytes from BLE uplink and forwards them to the data preparer.
 */
@OptIn(ExperimentalStdlibApi::class)
internal class BleProtocolTransportObserveUplinkClosure1x1x1(
    private val transport: BleProtocolTransport,
) : FlowCollector<ByteArray> {

    override suspend fun emit(value: ByteArray) {
        LogHelper.debugFormatted(transport.logHelper,
            "observeUplink - Uplink data received ${value.toHexString()}"
        )
        // Unlike the read-request path, empty chunks are not filtered out here.
        val packet = transport.dataPreparer.onDataReceived(value)
        LogHelper.debugFormatted(transport.logHelper,
            "observeUplink - Uplink data received $packet"
        )
    }
}
