/*
 * Runs a firmware update over BLE in two stages: an encrypted manifest is sent as a request, and
 * the device's base64 reply says whether the update is accepted, which offset to start from and
 * how large each block may be. Then the firmware file is streamed from that offset in prefixed
 * chunks to a data characteristic. doWork drives a run: it clears the last status, starts a
 * collector that stores any OTA status notification in receivedOtaStatus, calls ota5, and after a
 * full transfer waits briefly for a status. The write loop reads receivedOtaStatus after every
 * chunk and shares the currentChunk buffer with the file reader.
 */
package com.elmetec.android.xealnfc.service.command

import analytics.events.ScreenEventMapper
import android.content.Context
import app.config.AppCoroutineDispatchers
import com.juul.kable.Characteristic
import com.juul.kable.WriteType
import com.juul.kable.characteristicOf
import com.bravirix.localinterface.XealJob
import app.analytics.AnalyticsDispatcher
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bravirix.localinterface.XealRequest
import com.bravirix.localinterface.util.UIntDeserializer
import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.reverseBytes
import com.elmetec.android.xealnfc.service.tlv.toUByteArray
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus
import java.io.File
import java.io.RandomAccessFile
import java.util.Base64
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import logging.LogHelper
import org.json.JSONObject

class OTA5(
    val bleProtocolTransport: BleProtocolTransport,
    private val eventsRepository: ExecutorEventBus,
    private val dispatchers: AppCoroutineDispatchers,
    private val context: Context,
    logHelper: LogHelper,
) : FOTACommand(logHelper) {
    companion object {
        const val KEY_OTA_MANIFEST_RESPONSE = "ota_manifest_response"
        /**
         * Two length bytes plus four offset bytes go before each chunk, so a block of 244 bytes
         * carries 238 bytes of file data.
         */
        const val CHUNK_PREFIX_SIZE = 6
        /**
         * Every eighth write, counting from the first, asks for a write response; the rest are
         * written without one.
         */
        const val WRITE_WITH_RESPONSE_INTERVAL = 8
        const val KEY_LOCAL_INTERFACE_NOTIFICATION = "local_interface_notification"
        const val KEY_OTA_STATUS = "ota_status"
    }

    /**
     * Buffer sized to the chunk size in ota5 and refilled for each chunk. It is replaced by a
     * shorter array when the last chunk is smaller.
     */
    private var currentChunk: ByteArray? = null
    /**
     * Set by the notification collector on scope and read by the write loop, awaitNotify and
     * doWork. Null means no status has arrived since doWork cleared it.
     */
    internal var receivedOtaStatus: OtaStatus? = null
    /**
     * Last milestone sent to analytics, so a percentage shared by several consecutive chunks is
     * reported once.
     */
    private var lastTrackedPercent: Int = 0
    private var notificationJob: Job? = null

    /**
     * SupervisorJob keeps a failure in one launched child from cancelling the scope. The
     * notification collector runs here, outside the caller's coroutine.
     */
    internal val scope = CoroutineScope(SupervisorJob() + dispatchers.io)
    internal val gson: Gson

    init {
        logHelper.setTag("[OTA5]")
        val gsonBuilder = GsonBuilder()
        // Registered so this instance can read UInt values; the same instance parses both the
        // manifest response and the OTA status.
        gsonBuilder.registerTypeAdapter(UInt::class.java, UIntDeserializer())
        gson = gsonBuilder.create()
    }

    @OptIn(ExperimentalUuidApi::class)
    private val dataCharacteristic: Characteristic =
        characteristicOf(
            Uuid.parse("560b776c-f069-11eb-9a03-0242ac130003"),
            Uuid.parse("560b7a8c-f069-11eb-9a03-0242ac130003"),
        )

    /**
     * ota5 finds the reply in the job's responses map by using this same request object as the
     * key.
     */
    private fun createXealRequest(
        deviceId: String,
        encryptedManifest: String,
    ): XealRequest =
        XealRequest(
            action = "ota_manifest",
            reply = true,
            serialNumber = deviceId,
            payload = encryptedManifest,
        )

    private fun logProgressIfNeeded(
        scenarioContext: DefaultScenarioContext,
        totalPackageBytesSent: Long,
        totalPackageSize: Long,
        writeType: WriteType,
        chunkSize: Long,
    ) {
        try {
            // The percentage comes from the bytes sent before the current chunk. Dividing as
            // Double avoids integer truncation to zero; for example, 250 of 1000 gives 25.
            val percentCompleted = (totalPackageBytesSent.toDouble() / totalPackageSize * 100).toInt()
            val clampedPercent = percentCompleted.coerceIn(0, 100)
            // An event fires only when a chunk start lands exactly on 25, 50 or 75 after
            // truncation, and 100 cannot occur because the offset passed in is always below the
            // file length. With 238-byte chunks over 1000 bytes, the starts give 0, 23, 47, 71 and
            // 95, so no event is sent.
            if (clampedPercent % 25 == 0 && clampedPercent != 0 && clampedPercent != lastTrackedPercent) {
                lastTrackedPercent = clampedPercent
                AnalyticsDispatcher.onResult(
                    ScreenEventMapper.FotaProgressedEvent(
                        scenarioContext.chargerId,
                        scenarioContext.fwVersion.versionString,
                        scenarioContext.fota.pendingFirmwareVersionName ?: "unknown",
                        clampedPercent,
                    ),
                )
            }
            // Logs each chunk whose truncated percentage is a multiple of ten, including every
            // chunk below 1%.
            if (clampedPercent % 10 == 0) {
                logHelper.log("Wrote chunk at offset: $totalPackageBytesSent  writeType: $writeType chunkSize: $chunkSize")
            }
        } catch (e: Exception) {
            LogHelper.errorFormatted(logHelper, "Error tracking progress: ${e.message}")
        }
    }

    private fun observeLocalInterfaceNotification() {
        notificationJob?.cancel()
        notificationJob = scope.launch {
            bleProtocolTransport.dataPreparer
                .incomingDataFlow
                .collect { xealResponse ->
                    logHelper.log("incoming data flow = $xealResponse")
                    // Each incoming message is parsed as JSON. Only a local_interface_notification
                    // that contains ota_status updates the stored status; other messages are
                    // logged and ignored.
                    val xealResponseJson = JSONObject(xealResponse.data)
                    if (xealResponseJson.has(KEY_LOCAL_INTERFACE_NOTIFICATION)) {
                        val localInterface =
                            xealResponseJson.getJSONObject(KEY_LOCAL_INTERFACE_NOTIFICATION)
                        if (localInterface.has(KEY_OTA_STATUS)) {
                            val otaStatus =
                                gson.fromJson(
                                    localInterface.getJSONObject(KEY_OTA_STATUS).toString(),
                                    OtaStatus::class.java,
                                )
                            logHelper.log("OtaStatus: $otaStatus")
                            receivedOtaStatus = otaStatus
                        }
                    }
                }
        }
    }

    /**
     * Returns false when the manifest is rejected or a write throws, and otherwise returns the
     * write loop's result. Once the file is opened, it is closed in every case. A timeout of the
     * manifest request is thrown out of this method rather than returned as false.
     */
    internal suspend fun ota5(
        context: DefaultScenarioContext,
        deviceId: String,
        encryptedBase64Manifest: String,
        pendingFirmwareFile: File?,
    ): Boolean =
        withContext(dispatchers.io) {
            logHelper.log("ota5 START, about to start 5 second delay")
            // Every run waits five seconds before the manifest is sent, so a call takes at least
            // that long.
            delay(5000L)
            logHelper.log("ota5 START done with 5 second delay")
            val requestMessage = createXealRequest(deviceId, encryptedBase64Manifest)
            logHelper.log("About to write manifest: $requestMessage")
            val result =
                withTimeout(5000L) {
                    bleProtocolTransport.request(XealJob(requestMessage))
                }
            logHelper.log("Received to write manifest response object: $result")
            val response = result?.xealJob?.responses?.get(requestMessage)
            logHelper.log("Received to write manifest response: $response")
            // The payload data is base64 text whose decoded bytes are read as UTF-8 JSON holding
            // ota_manifest_response.
            val decryptedBase64Data =
                Base64
                    .getDecoder()
                    .decode(
                        response
                            ?.localInterfaceResponse
                            ?.payload
                            ?.data,
                    ).toString(Charsets.UTF_8)
            val jsonObject = JSONObject(decryptedBase64Data)
            logHelper.log("Base 64 decoded write manifest JSONObject Response: $jsonObject")
            val objectToParse = jsonObject.getJSONObject(KEY_OTA_MANIFEST_RESPONSE)
            val otaManifestResponse = gson.fromJson(objectToParse.toString(), OtaManifestResponse::class.java)
            LogHelper.errorFormatted(logHelper, "OtaManifestResponse: $otaManifestResponse ")
            // Both the accepted flag and a status string of exactly "accepted" are required; if
            // either is missing, the run ends with false before the file is opened.
            if (!(otaManifestResponse.accepted && otaManifestResponse.status == "accepted")) {
                LogHelper.errorFormatted(logHelper, "Firmware update not accepted!")
                return@withContext false
            }
            // offset lets the transfer start partway into the file, and blockSize caps each BLE
            // write, prefix included.
            val offset = otaManifestResponse.offset
            val blockSize = otaManifestResponse.blockSize
            logHelper.log("Parsed otaManifestResponse: $otaManifestResponse")
            logHelper.log("pendingFirmwareFile?.absolutePath=${pendingFirmwareFile?.absolutePath}")
            logHelper.log("pendingFirmwareFile?.length=${pendingFirmwareFile?.length()}")
            val randomAccessFile = RandomAccessFile(pendingFirmwareFile, "r")
            logHelper.log("Created randomAccessFile: $randomAccessFile - $blockSize")
            // The CHUNK_PREFIX_SIZE is needed because we have to allow 6 bytes prefix in order for the final chunk size < max chunk size.
            val chunkSize = blockSize - CHUNK_PREFIX_SIZE
            logHelper.log("chunkSize=$chunkSize")
            currentChunk = ByteArray(chunkSize)
            try {
                logHelper.log("About to start sending the file. Max packet size requested by fw: $blockSize Calculated chunk size: ${currentChunk?.size} Starting offset $offset")
                // The Boolean from writeFileToFw becomes the result of the withContext block.
                writeFileToFw(context, chunkSize.toLong(), randomAccessFile, offset.toLong())
            } catch (e: Exception) {
                LogHelper.errorFormatted(logHelper, "Error writing file to firmware ${e::class.java.name} - ${e.message}")
                false
            } finally {
                randomAccessFile.close()
            }
        }

    private suspend fun readCurrentChunkOfFileIntoByteArray(
        randomAccessFile: RandomAccessFile,
        maxChunkSize: Long,
    ) {
        // Near the end of the file fewer bytes may remain. For a 1000-byte file read at 952 with a
        // 238-byte chunk, only 48 bytes are left, so a 48-byte buffer replaces the shared one and
        // the length prefix matches it.
        val remainingBytes = randomAccessFile.length() - randomAccessFile.filePointer
        val bytesToRead = minOf(maxChunkSize, remainingBytes)
        if (bytesToRead < maxChunkSize) {
            currentChunk = ByteArray(bytesToRead.toInt())
            logHelper.log("Changing current chunk size to ${currentChunk!!.size}")
        }
        randomAccessFile.read(currentChunk, 0, bytesToRead.toInt())
        // Progress goes out as the file length paired with the file pointer after the read.
        eventsRepository.workProgress.emit(randomAccessFile.length() to randomAccessFile.filePointer) // Emit progress
    }

    /**
     * Polls every 50 ms. If no status arrives within five seconds, withTimeout throws
     * TimeoutCancellationException, which doWork catches.
     */
    internal suspend fun awaitNotify() {
        withTimeout(5000) {
            while (receivedOtaStatus == null) {
                delay(50)
            }
        }
    }

    /**
     * Determines whether to request a write response based on the loop index i.
     *
     * @param i The current loop index.
     * @return true if a write response should be requested, false otherwise.
     */
    private fun shouldWriteResponse(i: Int): Boolean = (i % WRITE_WITH_RESPONSE_INTERVAL == 0)

    private suspend fun writeFileToFw(
        scenarioContext: DefaultScenarioContext,
        packetSize: Long,
        randomAccessFile: RandomAccessFile,
        offset: Long,
    ): Boolean {
        // With offset 0, chunk 238 and a 1000-byte file, writes start at 0, 238, 476, 714 and 952;
        // only the first, at loop index 0, is WithResponse.
        var currentOffset = offset
        val startTime = System.currentTimeMillis()
        logHelper.log("writeFileToFw start. Starting at offset: $currentOffset fileLength: ${randomAccessFile.length()}")
        var loopIndex = 0 // Counter used to pick the write type
        while (currentOffset < randomAccessFile.length()) {
            // Seeking each round ties the file pointer to currentOffset rather than to wherever
            // the previous read left it.
            randomAccessFile.seek(currentOffset)
            readCurrentChunkOfFileIntoByteArray(randomAccessFile, packetSize)
            val writeType = if (shouldWriteResponse(loopIndex)) WriteType.WithResponse else WriteType.WithoutResponse
            // Prefix: 2 bytes chunk length, then 4 bytes offset
            val encodedDataToSend: ByteArray =
                byteArrayOf(currentChunk!!.size.toByte(), (currentChunk!!.size shr 8).toByte()) +
                    reverseBytes(currentOffset.toInt()).toUByteArray().asByteArray() +
                    currentChunk!!.copyOf()
            // The frame is six bytes longer than the chunk. The length goes low byte first, and
            // the offset is cut to an Int before reverseBytes.
            bleProtocolTransport.write(
                characteristic = dataCharacteristic,
                bytes = encodedDataToSend.toUByteArray(),
                writeType = writeType,
            )
            logProgressIfNeeded(scenarioContext, currentOffset, randomAccessFile.length(), writeType, packetSize)
            loopIndex++ // Increment the loop counter
            currentOffset += packetSize
            // The status is copied to a local because the collector can change the field at any
            // time. An error status ends the loop with false, even if chunks remain.
            val receivedOtaStatusCopy = receivedOtaStatus
            if (receivedOtaStatusCopy?.error == true) {
                return false
            }
        }
        logHelper.log("All data transferred. Total Time: ${System.currentTimeMillis() - startTime}")
        return true
    }

    /**
     * Clearing the status before the collector starts means an error left over from an earlier run
     * cannot stop this transfer.
     */
    override suspend fun doWork(scenarioContext: DefaultScenarioContext): CommandResult {
        // clear
        receivedOtaStatus = null
        logHelper.log("doWork about to observe notifications")
        // Each call launches a new collector on scope and cancels the previous one.
        observeLocalInterfaceNotification()
        val pendingManifest = scenarioContext.fota.pendingManifest
        logHelper.log("doWork pending manifest = $pendingManifest")
        val pendingFirmwareFile = scenarioContext.fota.pendingFirmware
        logHelper.log("doWork pending firmware file = $pendingFirmwareFile")
        if (pendingFirmwareFile != null && pendingManifest != null) {
            val updated = withContext(dispatchers.io) {
                if (ota5(
                        context = scenarioContext,
                        deviceId = scenarioContext.chargerId,
                        encryptedBase64Manifest = pendingManifest,
                        pendingFirmwareFile = pendingFirmwareFile,
                    )
                ) {
                    // The wait for a device status happens only after a complete transfer. A
                    // status reporting an error fails the command; no status within the wait does not.
                    try {
                        awaitNotify()
                    } catch (e: TimeoutCancellationException) {
                        logHelper.log("No OTA status received after transfer")
                    }
                    receivedOtaStatus?.error != true
                } else false
            }
            if (updated) return success {}
        }
        // A missing manifest or firmware, a rejected manifest, a failed transfer or an error
        // status ends the command with an error.
        return error(scenarioContext, "Firmware update failed")
    }
}
