/*
 * Reacts to charger notifications during a firmware upload, using the first byte as a status code
 * and the shared FOTAUploadFirmware state to choose the next step. A Ready status does one of
 * three things: it sends the file size and version and starts chunk sending, it applies the offset
 * the charger reports for the first chunk, or it reads the next chunk. NACKs resend the current
 * chunk up to a limit. Completion, version rejection and protocol failure are signalled by
 * throwing from emit, which ends the flow collection.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.ble.BleCharacteristics
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.toHexString
import com.elmetec.android.xealnfc.service.tlv.toUByteArray
import com.elmetec.android.xealnfc.service.tlv.toUInt
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own: the upload state and NACK count live on firmware, and context carries
 * the pending file and its version.
 */
internal class NotificationCollector(
    private val firmware: FOTAUploadFirmware,
    private val context: DefaultScenarioContext
) : FlowCollector<UByteArray> {

    override suspend fun emit(value: UByteArray) {
        firmware.logHelper.log("New notification: ${value.toHexString()}")
        // The first byte of a notification is the charger status
        when (value[0].toInt()) {
            0 -> {
                firmware.logHelper.log("Status: Ready. State:${firmware.state}")
                when (firmware.state) {
                    FOTAUploadFirmware.States.InResetCommandExecute -> {
                        firmware.write(
                            context,
                            BleCharacteristics.fileSize,
                            context.fota.pendingFirmware!!.length().toUInt().toUByteArray()
                                .reversedArray()
                        )
                        // For example, a version of 0x0102030405060708 is sent as the bytes 08 07
                        // 06 05 04 03 02 01.
                        val version = context.fota.pendingFirmwareVersionAddedOnDate
                        // Version as 8 bytes, least significant byte first
                        firmware.write(
                            context,
                            BleCharacteristics.newVersionNumber,
                            byteArrayOf(
                                (version and 0xFFu).toByte(),
                                (version shr 8 and 0xFFu).toByte(),
                                (version shr 16 and 0xFFu).toByte(),
                                (version shr 24 and 0xFFu).toByte(),
                                (version shr 32 and 0xFFu).toByte(),
                                (version shr 40 and 0xFFu).toByte(),
                                (version shr 48 and 0xFFu).toByte(),
                                (version shr 56 and 0xFFu).toByte()
                            ).toUByteArray()
                        )
                        // Set before starting the chunks so that Ready notifications arriving in
                        // the meantime fall to the empty else branch instead of re-running this
                        // setup.
                        firmware.state = FOTAUploadFirmware.States.InIgnoreEvents
                        firmware.startSendChunks(context)
                    }

                    FOTAUploadFirmware.States.InChunkSending -> {
                        firmware.readNextChunk(context)
                    }

                    FOTAUploadFirmware.States.InFirstChunkSending -> {
                        // The offset bytes are reversed before being converted, then widened to
                        // Long for FOTAUploadFirmwareDoWorkClosure2x1.
                        val offset = firmware.read(context, BleCharacteristics.offset).reversedArray().toUInt().toLong()
                        firmware.state = FOTAUploadFirmware.States.InChunkSending
                        withContext(firmware.dispatchers.io, FOTAUploadFirmwareDoWorkClosure2x1(firmware, offset))
                        firmware.readNextChunk(context)
                    }

                    else -> {

                    }
                }
            }

            2 -> {
                // The post-increment compares the old count: starting from 0, NACKs 0 through 19
                // resend the chunk and the twenty-first throws; the counter is not reset here.
                if (firmware.nacCounter++ < 20) {
                    firmware.writeCurrentChunk(context)
                } else {
                    throw IllegalStateException("The BLE signal is Low")
                }
            }

            3 -> {
                // Thrown so that collection stops; status 1 and values above 5 fall through with
                // no action.
                throw FOTAUploadFirmware.JobDone()
            }

            4 -> {
                throw IllegalStateException("The version ${context.fota.pendingFirmwareVersionAddedOnDate} rejected")
            }

            5 -> {
                throw IllegalStateException("Internal error: Protocol failed.")
            }
        }
    }
}
