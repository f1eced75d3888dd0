/*
 * Collects each outgoing Packet and writes its bytes to the transport's downlink characteristic
 * with an acknowledged write, so emit suspends until that write completes and packets go out one
 * at a time in collection order.
 */
package com.elmetec.android.xealnfc.service.ble

import com.juul.kable.WriteType
import com.bravirix.localinterface.Packet
import kotlinx.coroutines.flow.FlowCollector
import logging.LogHelper

/**
 * Forwards outgoing packets from [Packet] to BLE downlink characteristic.
 */
@OptIn(ExperimentalUnsignedTypes::class)
internal class BleProtocolTransportObserveLocalInterfaceClosure1x1(
    private val transport: BleProtocolTransport,
) : FlowCollector<Packet> {

    override suspend fun emit(value: Packet) {
        LogHelper.debugFormatted(transport.logHelper, " dataPreparer.writeRequestFlow collected packet!")

        LogHelper.debugFormatted(transport.logHelper,
            log = "dataPreparer.writeRequestFlow " +
                    "About to write packet with response(${transport.peripheral == null}): $value"
        )

        // When peripheral is null the safe call skips the write, and the packet is dropped without
        // an error. The UByteArray to ByteArray conversion keeps each byte's bit pattern.
        transport.peripheral?.write(
            characteristic = transport.downlinkCharacteristic,
            data = value.toUByteArray().toByteArray(),
            writeType = WriteType.WithResponse
        )
    }
}
