/*
 * Drains diagnostic chunks from the BLE uplink streaming characteristic into the local database
 * for the current charger. doWork reads frames on the IO dispatcher until one carries opcode zero
 * and stores each other frame's payload, from byte four on, as a chunk row.
 */
package com.elmetec.android.xealnfc.service.command

import app.config.AppCoroutineDispatchers
import app.data.dao.MemfaultChunkDao
import app.model.MemfaultChunkEntity
import com.bravirix.localinterface.util.toUShort
import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import kotlinx.coroutines.withContext
import logging.LogHelper

class ReadMemfaultData(
    logHelper: LogHelper,
    private val dispatchers: AppCoroutineDispatchers,
    private val memfaultChunkDao: MemfaultChunkDao
) : Executable(logHelper) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        withContext(dispatchers.io) {
            try {
                // If the context transport is not a BLE transport, this cast throws and the error
                // is rethrown below.
                val transport = context.asyncTransport as BleProtocolTransport
                var operation: UShort? = null
                // Keep reading from the uplink stream until a zero code is received
                while (operation != 0.toUShort()) {
                    val resp = transport.read(transport.uplinkStreamingCharacteristic)
                    // The first two bytes are the opcode, and zero ends the loop after this frame.
                    val opCode = resp.copyOfRange(0, 2).toUShort().toUShort()
                    operation = opCode
                    // Bytes 2..3 are parsed but not used
                    resp.copyOfRange(2, 4).toUShort()
                    val chunk = resp.copyOfRange(4, resp.size)
                    if (opCode != 0.toUShort()) {
                        // Each chunk is inserted on its own, with id 0 and the context's
                        // chargerId.
                        memfaultChunkDao.insertChunks(listOf(
                            MemfaultChunkEntity(0, context.chargerId, chunk)
                        ))
                    }
                }
            } catch (e: Exception) {
                throw IllegalStateException(e.toString())
            }
        }
        return success { }
    }
}
