/*
 * Pairs a header with an optional payload and serializes them as header bytes followed by payload
 * bytes.
 */
package com.bravirix.localinterface

data class Packet(
    val header: Header,
    val message: ByteArray? = null,
) {
    @OptIn(ExperimentalUnsignedTypes::class)
    fun toUByteArray(): UByteArray {
        return header.toUByteArray() + (message?.toUByteArray() ?: ubyteArrayOf())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Packet
        if (header != other.header) return false
        // Messages are compared by content rather than identity, so two null messages count as
        // equal, and hashCode hashes the contents to stay consistent.
        return message.contentEquals(other.message)
    }

    override fun hashCode(): Int {
        var result = header.hashCode()
        result = 31 * result + message.contentHashCode()
        return result
    }
}
