/*
 * Models the outcome of one transport-protocol exchange as a sealed hierarchy, with every outcome
 * carrying the counter of the exchange it answers. ReadyForRead gives a length to read, ChunkRead
 * holds the received bytes and OffsetError gives the expected offset. The remaining cases carry
 * only the counter.
 */
package com.elmetec.android.xealnfc.service.transport

import com.elmetec.android.xealnfc.service.tlv.toHexString

sealed class TransportProtocolResult {

    abstract val counter: Int

    data class ReadyForRead(
        override val counter: Int,
        val lengthToRead: Int
    ) : TransportProtocolResult()

    data class ChunkRead(
        override val counter: Int,
        val data: UByteArray
    ) : TransportProtocolResult() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChunkRead) return false

            if (counter != other.counter) return false
            // contentEquals compares the stored bytes, keeping equals in step with
            // contentHashCode below.
            if (!data.contentEquals(other.data)) return false

            return true
        }

        /**
         * Mixes the counter and the byte contents the way a data class would, so chunks with equal
         * counters and equal bytes hash alike; the generated versions would compare the array by
         * reference.
         */
        override fun hashCode(): Int {
            var result = counter
            result = 31 * result + data.contentHashCode()
            return result
        }

        override fun toString(): String {
            return "ChunkRead(counter=$counter, data=${data.toHexString()})"
        }
    }

    /**
     * These are plain classes, not data classes, so two instances with the same counter are equal
     * only if they are the same object.
     */
    class OK(override val counter: Int) : TransportProtocolResult()
    class Busy(override val counter: Int) : TransportProtocolResult()
    class CrcError(override val counter: Int) : TransportProtocolResult()
    class UnknownCOPError(override val counter: Int) : TransportProtocolResult()
    class UnknownLengthError(override val counter: Int) : TransportProtocolResult()
    class OffsetError(override val counter: Int, val expectedOffset: Int) : TransportProtocolResult()
}
