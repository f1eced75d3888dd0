package app.logs

import app.config.AppCoroutineDispatchers
import app.data.dao.MemfaultChunkDao
import app.model.MemfaultChunkEntity
import app.powerconfig.UseCaseCoroutine
import com.memfault.cloud.sdk.ChunkSender
import com.memfault.cloud.sdk.InMemoryChunkQueue
import com.memfault.cloud.sdk.MemfaultCloud
import com.memfault.cloud.sdk.SendChunksCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import logging.EventBus
import logging.LogHelper

/**
 * Use case for sending stored log chunks to Memfault cloud service.
 *
 * Retrieves buffered chunks from the database and uploads them
 * to the Memfault cloud backend.
 * - Gets all chunks from database for the specified device.
 * - Skips sending if no chunks are available.
 * - Sends chunks with 30-second timeout.
 * - Deletes the chunks from the DAO once all of them were sent.
 *
 * @param logger Logger for debugging and error reporting
 * @param memfaultFaultCloud MemFault cloud client
 * @param chunkDao Database access object
 * @param appDispatchers Coroutine dispatchers
 * @param eventBus Event bus passed to the base use case
 */
internal class SendMemfaultLogsUseCase(
    private val logger: LogHelper,
    private val memfaultFaultCloud: MemfaultCloud,
    private val chunkDao: MemfaultChunkDao,
    private val appDispatchers: AppCoroutineDispatchers,
    eventBus: EventBus,
) : UseCaseCoroutine<Unit, String>(eventBus) {
    /**
     * Sets the log tag once for every message this use case writes.
     */
    init {
        logger.setTag(tag = "[SendMemfaultLogsUC]")
    }

    /**
     * param is the device identifier; chunks are read and sent for that device only.
     */
    override suspend fun executeAsCoroutineInternal(param: String) {
        return withContext(appDispatchers.io) {
            logger.debugFormatted("Start sending memfault logs for device: $param")
            val chunkQueue = InMemoryChunkQueue()
            val chunkSender = ChunkSender.Builder()
                .setMemfaultCloud(memfaultFaultCloud)
                .setDeviceSerialNumber(param)
                .setChunkQueue(chunkQueue)
                .build()
            val namedChunks = chunkDao.getChunks(param)
            logger.debugFormatted("Total memfault chunks for sending: ${namedChunks.size}")
            logger.debugFormatted("Total memfault chunks for sending list: $namedChunks")
            // Returns before building the timeout or touching the sender when the device has no
            // stored chunks.
            if (namedChunks.isEmpty()) {
                logger.debugFormatted("No memfault logs to send")
                return@withContext
            }
            val chunkDataList = namedChunks.map { chunk: MemfaultChunkEntity ->
                chunk.data
            }
            // Throws TimeoutCancellationException if the sender neither resumes nor fails within
            // 30 seconds; the DAO is not called in that case.
            val numberOfChunks = withTimeout(30_000L) {
                suspendCancellableCoroutine { cont: CancellableContinuation<Int> ->
                    val chunkRetryCallback = ChunkRetryCallback(cont)
                    // Chunks go into the sender's queue before the task is submitted, so the task
                    // finds them when it starts.
                    val added = chunkSender.chunkQueue.addAll(chunkDataList)
                    logger.debugFormatted("Added chunks to chuck sender $added")
                    chunkSender.send(chunkRetryCallback)
                }
            }
            // numberOfChunks is the count reported by the sending library.
            logger.debugFormatted("All logs sent ${namedChunks.size == numberOfChunks} - $numberOfChunks per memfault lib")
            // The chunks are deleted only when the reported count matches the
            // number read; a partial count leaves the DAO untouched.
            if (namedChunks.size == numberOfChunks) {
                namedChunks.forEach { chunkDao.deleteChunk(it) }
            }
        }
    }

    private inner class ChunkRetryCallback(
        private val continuation: CancellableContinuation<Int>
    ) : SendChunksCallback {
        override fun onQueueEmpty(totalSent: Int) {
            continuation.resume(totalSent)
        }

        override fun onRetryAfterDelay(
            retryAfterMilliseconds: Long,
            sent: Int,
            throwable: Exception
        ) {
            logger.errorFormatted(
                "onRetryAfterDelay-$retryAfterMilliseconds sent-$sent exception-$throwable"
            )
            // Resuming a continuation more than once throws, so this relies on the sender calling
            // onRetry at most once per send.
            continuation.resumeWithException(throwable)
        }
    }
}
