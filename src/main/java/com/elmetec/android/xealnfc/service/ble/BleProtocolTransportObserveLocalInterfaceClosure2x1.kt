package com.elmetec.android.xealnfc.service.ble

import bluetooth.GattCharacteristic
import com.bravirix.localinterface.Packet
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.debugFormatted
import logging.errorFormatted

/**
 * Triggers a read when local interface emits [Packet] request.
 */
@OptIn(ExperimentalStdlibApi::class)
internal class BleProtocolTransportObserveLocalInterfaceClosure2x1(
    private val transport: BleProtocolTransport,
    private val uplinkCharacteristic: GattCharacteristic,
) : FlowCollector<Packet> {

    // -----------------------------------------------------------------------------------------
    // Flow collection
    // -----------------------------------------------------------------------------------------

    override suspend fun emit(value: Packet) {
        transport.logHelper.debugFormatted("readRequestFlow - Received read request from local interface $value")

        transport.supervisorScope.launch {
            transport.logHelper.debugFormatted(
                "readRequestFlow -Received read request " +
                        "is peripheral null ${transport.peripheral == null}"
            )

            val read = transport.peripheral?.read(uplinkCharacteristic)
            transport.logHelper.debugFormatted("readRequestFlow - Read data ${read?.toHexString()}")

            if (read == null || read.isEmpty()) {
                transport.logHelper.errorFormatted(message = "readRequestFlow - Read data is EMPTY womp womp ")
            } else {
                transport.logHelper.debugFormatted(message = "readRequestFlow - Read data is not empty")
                transport.dataPreparer.onDataReceived(read)
            }
        }
    }
}
