/*
 * Uploads a firmware file to a charger over BLE in fixed 256-byte chunks, each preceded by a write
 * of its CRC16 and file offset. doWork sets the order: the file's second 256-byte block goes first
 * as a manifest, then the status characteristic is polled until the charger is idle, a background
 * listener is started, and the charger's reported offset decides where the file transfer resumes.
 * The open RandomAccessFile, the shared chunk buffer and the chunk counter are instance state
 * reused across these steps, so a chunk must be loaded before its CRC is computed and written.
 * When notifyStatusError is set, the loop throws it before the next chunk.
 */
package com.elmetec.android.xealnfc.service.command

import analytics.events.ScreenEventMapper
import app.analytics.AnalyticsDispatcher
import com.elmetec.android.xealnfc.service.ble.BleCharacteristics
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.generateChecksumCRC16
import com.elmetec.android.xealnfc.service.tlv.toLow2UBytesArray
import com.elmetec.android.xealnfc.service.tlv.toUByteArray
import com.elmetec.android.xealnfc.service.tlv.toUInt
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus
import app.config.AppCoroutineDispatchers
import java.io.RandomAccessFile
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogHelper

class XealOTA4(
  logHelper: LogHelper,
  private val eventsRepository: ExecutorEventBus,
  private val dispatchers: AppCoroutineDispatchers,
) : FOTACommand(logHelper) {

  private var state = States.InIgnoreEvents
  /**
   * Single reusable buffer for the chunk being sent; calculateCrc hashes all 256 bytes of it, so
   * stale bytes must be cleared before a short final read.
   */
  private val currentChunk = ByteArray(CHUNK_SIZE)
  private var lastTrackedPercent = 0
  /**
   * Counts data chunks written by sendFile and decides which writes ask for a response; nothing
   * here resets it.
   */
  private var chunkCounter: Int = 0
  private var notificationListenerJob: Job? = null
  /**
   * Checked at the top of each sendFile iteration and thrown if set; volatile so a value written
   * from another thread is seen by the upload loop.
   */
  @Volatile internal var notifyStatusError: Exception? = null
  /**
   * Opened while reading the manifest; closed by doWork's early error return and its finally
   * block.
   */
  private var randomAccessFile: RandomAccessFile? = null

  // ---------------------------------------------------------------------------------------------
  // Init
  // ---------------------------------------------------------------------------------------------

  init {
    logHelper.setTag("[XealOTA4]")
  }

  // ---------------------------------------------------------------------------------------------
  // Public API
  // ---------------------------------------------------------------------------------------------

  override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
    LogHelper.debugFormatted(logHelper, "Try FOTA upload firmware")
    // This check runs before any file is opened, so this early return has nothing to close.
    if (context.fota.pendingFirmware == null) {
      return error(context, "Pending firmware not found")
    }

    LogHelper.debugFormatted(
      logHelper,
      "Pending version ${context.fota.pendingFirmwareVersionAddedOnDate}",
    )
    // Opens the firmware file as a side effect; every later step reads from that handle.
    sendManifest(context)
    LogHelper.debugFormatted(logHelper, "Manifest written")

    // The file is already open here but the try/finally starts later, so this early return closes
    // it itself.
    delayTillNotBusy(context).let { if (it is CommandResult.Error) return it.also { randomAccessFile?.close() } }
    // Started before the offset read so it is running for the whole data transfer.
    listenForNotifyStatus(context)

    try {
      // The charger reports how far it already got, so a transfer can resume mid-file; 0 starts at
      // the beginning.
      val offset = readOffset(context)
      LogHelper.debugFormatted(logHelper, "offset read: $offset")
      sendFile(context, offset)

      // The listener lives in its own SupervisorJob scope, not under this coroutine, so it is
      // canceled here and in the catch block or it would outlive the upload.
      notificationListenerJob?.cancel(
        CancellationException("File transfer complete. Canceling notification listener."),
      )
      LogHelper.debugFormatted(logHelper, "Complete. SUCCESS")
      return success {}
    } catch (error: Exception) {
      notificationListenerJob?.cancel()
      LogHelper.errorFormatted(logHelper, "Error sending file ${error.message}")
      // Any failure, including a status error thrown from sendFile, surfaces as
      // IllegalStateException carrying only the message.
      throw IllegalStateException(error.message)
    } finally {
      randomAccessFile?.close()
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Checksum Calculation
  // ---------------------------------------------------------------------------------------------

  internal suspend fun calculateCrc(context: DefaultScenarioContext, chunkOffset: Int) {
    // CRC16 covers the full buffer, zero padding included; only its low two bytes are kept,
    // followed by the offset bytes, e.g. offset 512 for the third chunk.
    val crc = generateChecksumCRC16(currentChunk).toUInt().toLow2UBytesArray().toByteArray()
    val params = crc + chunkOffset.toUInt().toUByteArray().toByteArray()
    write(context, BleCharacteristics.crc, params.toUByteArray())
  }

  // ---------------------------------------------------------------------------------------------
  // Notify status
  // ---------------------------------------------------------------------------------------------

  internal suspend fun listenForNotifyStatus(context: DefaultScenarioContext) {
    withContext(dispatchers.io) {
      // A fresh scope with SupervisorJob detaches the listener from the caller's job; withContext
      // returns as soon as launch schedules it.
      notificationListenerJob = CoroutineScope(
        SupervisorJob() + dispatchers.io,
      ).launch(block = XealOTA4ListenForNotifyStatusClosure2x1(this@XealOTA4, context))
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Offset reading
  // ---------------------------------------------------------------------------------------------

  private suspend fun readOffset(context: DefaultScenarioContext): Long {
    val offsetBytes = read(context, BleCharacteristics.offset)
    // Read as unsigned and widened to Long so values above Int.MAX_VALUE stay positive.
    val offset = offsetBytes.toUInt().toLong()
    return offset
  }

  // ---------------------------------------------------------------------------------------------
  // Delay Handling
  // ---------------------------------------------------------------------------------------------

  private suspend fun delayTillNotBusy(context: DefaultScenarioContext): CommandResult {
    // Reset so the limit counts only this wait.
    context.fota.busyCounter = 0

    // Post-increment allows exactly ten status reads: the check sees 0 through 9, and on exit the
    // counter stands at 11.
    while (context.fota.busyCounter++ < 10) {
      val status = read(context, BleCharacteristics.status)[0].toInt()

      LogHelper.debugFormatted(
        logHelper,
        "Delay till not busy (busy counter=${context.fota.busyCounter}). Current status: $status",
      )

      // 0 means idle, 1 means busy; any other value aborts at once without retrying.
      when (status) {
        0 -> return success {}
        1 -> delay(15) // Charger busy - delay and retry
        else -> return error(context, "Charger sent error status $status")
      }
    }
    // Reached after ten busy replies, about 150 ms of delay plus read time.
    return error(context, "Charger in busy state more 10 seconds")
  }

  // ---------------------------------------------------------------------------------------------
  // Progress Tracking
  // ---------------------------------------------------------------------------------------------

  private fun logProgressIfNeeded(
    context: DefaultScenarioContext,
    offset: Long,
    fileLength: Long,
  ) {
    try {
      // Example: offset 256 of a 1024-byte file gives 25; coerceIn caps the last chunk, whose
      // offset can pass the file length, at 100.
      val currentProgress =
        ((offset.toDouble() / fileLength) * 100).toInt().coerceIn(0, 100)
      // Analytics fire only at 25, 50, 75 and 100, and lastTrackedPercent stops the same step
      // being sent twice when consecutive chunks round to it.
      if (currentProgress % 25 == 0 && currentProgress != 0 && currentProgress != lastTrackedPercent
      ) {
        lastTrackedPercent = currentProgress
        AnalyticsDispatcher.onResult(
          ScreenEventMapper.FotaProgressedEvent(
            deviceId = context.chargerId,
            newFwVersion = context.fota.pendingFirmwareVersionName ?: "unknown",
            currentFwVer = context.fota.firmwareVersionName,
            progress = currentProgress,
          ),
        )
      }

      // Also true at 0, so a small file's first chunks can log too.
      if (currentProgress % 10 == 0) {
        LogHelper.debugFormatted(logHelper, "offset=" + offset)
      }
    } catch (e: Exception) {
      // Errors are logged and swallowed so progress tracking never stops the upload.
      LogHelper.errorFormatted(
        logHelper,
        "Error tracking progress: ${e.message}",
      )
    }
  }

  // ---------------------------------------------------------------------------------------------
  // File Chunking & Sending
  // ---------------------------------------------------------------------------------------------

  private fun resetCurrentChunkWithZeros() {
    // Only called before a short read, so full chunks skip this pass.
    currentChunk.forEachIndexed { index, _ ->
      currentChunk[index] = 0
    }
  }

  private suspend fun sendFile(context: DefaultScenarioContext, startOffset: Long) {
    val startTime = System.currentTimeMillis()
    LogHelper.debugFormatted(
      logHelper,
      "Starting to send the rest of the file. Starting at offset=$startOffset fileLength=${randomAccessFile?.length()}",
    )

    // Non-null because sendManifest opened it earlier in doWork.
    val fileLength = randomAccessFile!!.length()
    var offset = startOffset

    while (offset < fileLength) {
      notifyStatusError?.let { throw it }
      // Seeking every time makes the position follow offset rather than whatever the previous read
      // left.
      randomAccessFile?.seek(offset)
      readNextChunk(context)
      // The CRC and offset reach the charger before the chunk they describe.
      calculateCrc(context, offset.toInt())
      // The counter is read before the increment, so chunks 0, 16, 32 and so on go with response
      // and the rest without.
      writeCurrentChunk(context, shouldWriteResponse())
      chunkCounter++
      offset += CHUNK_SIZE_L
      logProgressIfNeeded(context, offset, fileLength)
    }

    LogHelper.debugFormatted(logHelper, "All data transferred. Total Time: ${System.currentTimeMillis() - startTime}",
    )
  }

  private suspend fun sendManifest(context: DefaultScenarioContext) {
    readManifestIntoCurrentChunk(context)
    calculateCrc(context, 0)
    writeCurrentChunk(context, withResponse = false)
  }

  private fun shouldWriteResponse(): Boolean = chunkCounter % WRITE_WITH_RESPONSE_INTERVAL == 0

  /**
   * Sends a copy, so refilling currentChunk for the next chunk does not change the array already
   * handed to the write.
   */
  internal suspend fun writeCurrentChunk(context: DefaultScenarioContext, withResponse: Boolean) {
    if (withResponse) {
      writeWithResponse(
        context,
        BleCharacteristics.data,
        currentChunk.copyOf().toUByteArray(),
      )
    } else {
      write(context, BleCharacteristics.data, currentChunk.copyOf().toUByteArray())
    }
  }

  internal suspend fun readNextChunk(context: DefaultScenarioContext) {
    withContext(dispatchers.io) {
      // With no file open nothing is read and the buffer keeps its contents.
      val raf = randomAccessFile ?: return@withContext
      // Bytes left from the file pointer, capped at 256; e.g. length 1000 at position 768 gives
      // 232.
      val bytesToRead = minOf(CHUNK_SIZE_L, raf.length() - raf.filePointer)
      // A short read leaves the buffer tail untouched, so it is zeroed first to keep padding and
      // CRC predictable.
      if (bytesToRead < CHUNK_SIZE_L) {
        resetCurrentChunkWithZeros()
      }
      raf.read(currentChunk, 0, bytesToRead.toInt())
      // Emits the pair (file length, position after this read).
      eventsRepository.workProgress.emit(Pair(raf.length(), raf.filePointer))
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Manifest Handling
  // ---------------------------------------------------------------------------------------------

  private suspend fun readManifestIntoCurrentChunk(context: DefaultScenarioContext) {
    // The closure's result becomes the shared file handle used by every later step.
    randomAccessFile = withContext(dispatchers.io, XealOTA4ReadManifestIntoCurrentChunkClosure2(context))

    withContext(dispatchers.io) {
      randomAccessFile!!.run {
        // The manifest is the file's second 256-byte block, bytes 256 to 511, sent before any data
        // chunk with CRC offset 0.
        seek(CHUNK_SIZE_L)
        read(currentChunk, 0, CHUNK_SIZE)
        state = States.InFirstChunkSending
        // Rewinds to the file start; sendFile seeks again before each chunk anyway.
        seek(0)
      }
    }
  }

  companion object {
    private const val CHUNK_SIZE = 256
    private const val CHUNK_SIZE_L = 256L
    /**
     * Every 16th data chunk is written with response, the rest without.
     */
    const val WRITE_WITH_RESPONSE_INTERVAL = 16
  }
}
