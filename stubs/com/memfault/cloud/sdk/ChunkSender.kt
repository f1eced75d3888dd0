// Stand-in for the device-diagnostics cloud SDK's chunk sender (served by no registry): it drains the queue into the stand-in cloud client.
package com.memfault.cloud.sdk

interface SendChunksCallback {
    fun onQueueEmpty(totalSent: Int)
    fun onRetryAfterDelay(retryAfterMilliseconds: Long, sent: Int, throwable: Exception)
}

class ChunkSender private constructor(
    private val cloud: MemfaultCloud,
    private val deviceSerialNumber: String,
    val chunkQueue: ChunkQueue,
) {
    /** Sends every queued chunk on the client's executor, then reports how many were sent. */
    fun send(callback: SendChunksCallback) {
        cloud.executor.execute {
            var sent = 0
            try {
                while (true) {
                    val next = chunkQueue.peek(1)
                    if (next.isEmpty()) break
                    cloud.upload(deviceSerialNumber, next[0])
                    chunkQueue.drop(1)
                    sent++
                }
                callback.onQueueEmpty(sent)
            } catch (e: Exception) {
                callback.onRetryAfterDelay(0L, sent, e)
            }
        }
    }

    class Builder {
        private var cloud: MemfaultCloud? = null
        private var deviceSerialNumber: String? = null
        private var chunkQueue: ChunkQueue? = null
        fun setMemfaultCloud(cloud: MemfaultCloud): Builder = apply { this.cloud = cloud }
        fun setDeviceSerialNumber(serial: String): Builder = apply { this.deviceSerialNumber = serial }
        fun setChunkQueue(queue: ChunkQueue): Builder = apply { this.chunkQueue = queue }
        fun build(): ChunkSender = ChunkSender(
            requireNotNull(cloud) { "cloud client missing" },
            requireNotNull(deviceSerialNumber) { "device serial number missing" },
            chunkQueue ?: InMemoryChunkQueue(),
        )
    }
}
