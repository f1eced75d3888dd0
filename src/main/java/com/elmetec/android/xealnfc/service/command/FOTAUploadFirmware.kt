/*
 * Uploads a pending firmware file over BLE in fixed 256-byte chunks, writing a CRC16 before each
 * chunk. doWork first checks that a pending firmware exists and that its date is not older than
 * the new version date. An equal date starts chunk sending at once, while a later pending date
 * first writes a zero byte to the command characteristic. It then collects transport responses
 * with a NotificationCollector that holds this command, so later steps run from incoming
 * notifications. The state field, the open file and the shared currentChunk buffer carry progress
 * between those calls, and the file is closed whenever collection ends.
 */
package com.elmetec.android.xealnfc.service.command

import app.config.AppCoroutineDispatchers
import com.elmetec.android.xealnfc.service.ble.BleCharacteristics
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.generateChecksumCRC16
import com.elmetec.android.xealnfc.service.tlv.toLow2UBytesArray
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus
import kotlinx.coroutines.withContext
import logging.LogHelper
import logging.LogHelper.Companion.debugFormatted
import java.io.RandomAccessFile

internal class FOTAUploadFirmware(logHelper: LogHelper,
                                  private val eventsRepository: ExecutorEventBus,
                                  internal val dispatchers: AppCoroutineDispatchers) :
    FOTACommand(logHelper) {

    companion object {
        /**
         * Every data write sends exactly this many bytes, and a shorter final chunk is padded with
         * zeros.
         */
        private const val CHUNK_SIZE = 256
    }

    var state = States.InIgnoreEvents

    var randomAccessFile: RandomAccessFile? = null
    private val currentChunk = ByteArray(CHUNK_SIZE)
    /**
     * Set back to zero before each CRC and chunk write pair.
     */
    var nacCounter = 0

    internal enum class States {
        InResetCommandExecute,
        InIgnoreEvents,
        InChunkSending,
        InFirstChunkSending,
    }



    override suspend fun doWork(context: DefaultScenarioContext) : CommandResult {
        debugFormatted(logHelper, "Try FOTA upload firmware")
        if (context.fota.pendingFirmware == null) {
            return error (context, "Pending firmware not found")
        }
        debugFormatted(logHelper, "Found pending firmware")

        // A pending date older than the new version date stops the upload, and an equal or later
        // one continues.
        if (context.fota.pendingFirmwareVersionAddedOnDate < context.fota.newVersionNumberDate) {
            return error (context, "No firmware update required")
        }
        debugFormatted(logHelper, "Pending version ${context.fota.pendingFirmwareVersionAddedOnDate}. New version: ${
            context.fota.newVersionNumberDate
        }")

        val sameVersion = context.fota.pendingFirmwareVersionAddedOnDate == context.fota.newVersionNumberDate

        sameVersion.let {
            if (it) {
                debugFormatted(logHelper, "Pending is same as new version")
                startSendChunks(context)
            } else {
                state = States.InResetCommandExecute
                write(context, BleCharacteristics.cmd, ubyteArrayOf(0u))
            }
        }

        // Collection is meant to end by throwing JobDone, which counts as success, while any other
        // exception becomes an error result.
        try {
            // start the collect on incoming response flow
            context.getTransport().response.collect ( NotificationCollector(this, context))
        } catch (e: Exception) {
            if (e !is JobDone) {
                return error (context, "Error during firmware update", e)
            }
        } finally {
            // Runs on every exit path, including the error returns.
            randomAccessFile?.close()
        }

        return success { }
    }

    internal suspend fun readNextChunk(context: DefaultScenarioContext) {
        withContext(dispatchers.io) {
            randomAccessFile?.run {
                val limit = CHUNK_SIZE.toLong()
                // Limits the read to the bytes that are left. Example: with length 600 and
                // filePointer 512, min(256, 88) gives 88, so bytes 88 to 255 are zeroed below.
                val nextChunkLength = kotlin.math.min(limit, length() - filePointer)
                read(currentChunk, 0, nextChunkLength.toInt())
                // Clears bytes left over from the previous chunk, so the CRC always covers a full
                // zero-padded buffer.
                currentChunk.fill(0, nextChunkLength.toInt(), CHUNK_SIZE)
                debugFormatted(
                    logHelper, "Read next chunk... Len: $nextChunkLength"
                )
                // Reports progress as the total length and the position after this read.
                eventsRepository.workProgress.emit(Pair(length(), filePointer))
            }

            calculateCrc(context)
        }
    }

    private suspend fun calculateCrc(context: DefaultScenarioContext) {
        debugFormatted(logHelper, "Calculating crc")

        val crc = generateChecksumCRC16(currentChunk)

        // Each new chunk starts the counter again.
        nacCounter = 0

        // The CRC is written before the data, so both come from the same buffer contents.
        write(context, BleCharacteristics.crc, crc.toUInt().toLow2UBytesArray().toUByteArray())
        writeCurrentChunk(context)
    }

    internal suspend fun startSendChunks(context: DefaultScenarioContext) {
        debugFormatted(logHelper, "Start sending chunks")

        randomAccessFile = withContext(dispatchers.io, XealOTA4ReadManifestIntoCurrentChunkClosure2(context))
        withContext(dispatchers.io) {
            // the chunk at offset 256 goes out first, reading then continues from the start of the file
            randomAccessFile!!.seek(CHUNK_SIZE.toLong())
            randomAccessFile!!.read(currentChunk, 0, CHUNK_SIZE)
            state = States.InFirstChunkSending
            // Rewinding here makes the next readNextChunk start at offset 0.
            randomAccessFile!!.seek(0L)
        }

        calculateCrc(context)
    }

    internal suspend fun writeCurrentChunk(context: DefaultScenarioContext) {

        debugFormatted(logHelper, "Writing current chunk... Size: ${currentChunk.size}")
        write(context, BleCharacteristics.data, currentChunk.toUByteArray())
    }

    /**
     * Thrown to end the response collection in doWork without an error.
     */
    class JobDone: Exception()
}
