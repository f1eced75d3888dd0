/*
 * Base class for firmware-update commands. It gets the context's transport as a FOTATransport and
 * points it at this command's service and a characteristic, then reads or writes. The
 * characteristic lives on the shared transport, so each helper sets it before the I/O call.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.ble.BleCharacteristics
import com.elmetec.android.xealnfc.service.ble.FOTATransport
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import logging.LogHelper
import java.util.UUID

abstract class FOTACommand(logHelper: LogHelper,
                           private val service: UUID = BleCharacteristics.firmwareService):
    Executable(logHelper) {

    /**
     * Throws IllegalStateException unless the context holds a FOTATransport. Every call overwrites
     * currentService with this command's service.
     */
    fun DefaultScenarioContext.getTransport(): FOTATransport {
        if (asyncTransport !is FOTATransport) {
            throw IllegalStateException("Use FOTA transport for FOTA commands")
        }
        return (asyncTransport as FOTATransport).also {
            it.currentService = service
        }
    }

    suspend fun read(context: DefaultScenarioContext, uuid: UUID): UByteArray {
        // This must be set first because read() takes no characteristic argument and uses what is
        // stored on the transport.
        context.getTransport().currentReadCharacteristic = uuid
        return context.getTransport().read()
    }

    suspend fun write(context: DefaultScenarioContext, uuid: UUID, data: UByteArray) {
        context.getTransport().currentWriteCharacteristic = uuid
        context.getTransport().request(data)
    }

    suspend fun writeWithResponse(context: DefaultScenarioContext, uuid: UUID, data: UByteArray) {
        context.getTransport().currentWriteCharacteristic = uuid
        context.getTransport().requestWithResponse(data)
    }
}

// Reads the bytes as an unsigned number, least significant byte first (the firmware service's order).
internal fun UByteArray.toULong(): ULong = foldRight(0uL) { byte, acc -> (acc shl 8) or byte.toULong() }
