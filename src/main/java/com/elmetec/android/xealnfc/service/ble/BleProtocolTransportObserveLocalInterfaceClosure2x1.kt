/*
 * Handles each read request Packet from the local interface by reading the uplink characteristic
 * in a separate coroutine and passing any non-empty result to the transport's data preparer. The
 * packet is only logged and does not choose what is read. Because emit returns as soon as the
 * coroutine is launched, the next request is not held back by a slow BLE read.
 */
package com.elmetec.android.xealnfc.service.ble

import com.juul.kable.Characteristic
import com.bravirix.localinterface.Packet
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.LogHelper

/**
 * Triggers a read when local interface emits [Packet] request.
 */
@OptIn(ExperimentalStdlibApi::class)
internal class BleProtocolTransportObserveLocalInterfaceClosure2x1(
    private val transport: BleProtocolTransport,
    private val uplinkCharacteristic: Characteristic,
) : FlowCollector<Packet> {

    // -----------------------------------------------------------------------------------------
    // Flow collection
    // -----------------------------------------------------------------------------------------

    override suspend fun emit(value: Packet) {
        LogHelper.debugFormatted(transport.logHelper, "readRequestFlow - Received read request from local interface $value")

        // Requests are launched independently, so reads can overlap and their results reach
        // onDataReceived in the order they complete, not the order they were requested.
        transport.supervisorScope.launch {
            LogHelper.debugFormatted(transport.logHelper,
                "readRequestFlow -Received read request " +
                        "is peripheral null ${transport.peripheral == null}"
            )

            // A null peripheral makes read null, which the check below treats the same as an empty
            // read.
            val read = transport.peripheral?.read(uplinkCharacteristic)
            LogHelper.debugFormatted(transport.logHelper, "readRequestFlow - Read data ${read?.toHexString()}")

            if (read == null || read.isEmpty()) {
                LogHelper.errorFormatted(transport.logHelper, log = "readRequestFlow - Read data is EMPTY womp womp ")
            } else {
                LogHelper.debugFormatted(transport.logHelper, log = "readRequestFlow - Read data is not empty")
                // The value returned by onDataReceived is not used on this path.
                transport.dataPreparer.onDataReceived(read)
            }
        }
    }
}
