package com.elmetec.android.xealnfc.service.ble

import bluetooth.BreakerGroupLayout
import com.bravirix.localinterface.Packet
import kotlinx.coroutines.flow.FlowCollector
import logging.debugFormatted

/**
 * Forwards outgoing packets from [Packet] to BLE downlink characteristic.
 */
@OptIn(ExperimentalUnsignedTypes::class)
internal class BleProtocolTransportObserveLocalInterfaceClosure1x1(
    private val transport: BleProtocolTransport,
) : FlowCollector<Packet> {

    override suspend fun emit(value: Packet) {
        transport.logHelper.debugFormatted(" dataPreparer.writeRequestFlow collected packet!")

        transport.logHelper.debugFormatted(
            message = "dataPreparer.writeRequestFlow " +
                    "About to write packet with response(${transport.peripheral == null}): $value"
        )

        transport.peripheral?.write(
            characteristic = transport.downlinkCharacteristic,
            data = value.toUByteArray().toByteArray(),
            writeType = BreakerGroupLayout.WithResponse
        )
    }
}
