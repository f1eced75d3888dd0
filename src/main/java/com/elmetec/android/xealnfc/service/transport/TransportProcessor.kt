package com.elmetec.android.xealnfc.service.transport

/**
 * Turns one request into the sequence of transport commands a device expects, and collects the
 * answer. [TransportManager] feeds it: [process] with [Operation.WRITE] for the request, then
 * every device reply with [Operation.READ], sending each command from [getNext], until [isDone].
 */
interface TransportProcessor {
    /** True when the exchange is finished and [result] holds the answer. */
    val isDone: Boolean

    /** True when the next reply must be pulled with [ReadTransport.read] instead of awaited. */
    val isWaitForRead: Boolean

    /** The next command to send, or null when only a reply is awaited. */
    fun getNext(): UByteArray?

    suspend fun process(data: UByteArray, operation: Operation)

    /** The collected answer of the last exchange. */
    val result: List<UByte>

    enum class Operation {
        WRITE,
        READ
    }
}
