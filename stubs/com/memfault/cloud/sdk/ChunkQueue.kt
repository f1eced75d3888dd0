// Stand-in for the device-diagnostics cloud SDK's chunk queue (served by no registry).
package com.memfault.cloud.sdk

interface ChunkQueue {
    fun addAll(chunks: List<ByteArray>): Boolean
    fun peek(count: Int): List<ByteArray>
    fun drop(count: Int)
}

/** A queue held in memory only. */
class InMemoryChunkQueue : ChunkQueue {
    private val items = ArrayDeque<ByteArray>()

    @Synchronized
    override fun addAll(chunks: List<ByteArray>): Boolean = items.addAll(chunks)

    @Synchronized
    override fun peek(count: Int): List<ByteArray> = items.take(count)

    @Synchronized
    override fun drop(count: Int) {
        repeat(minOf(count, items.size)) { items.removeFirst() }
    }
}
