/*
 * Expands bytes of a packed Long into two output bytes each, looked up in the shared
 * ConversionTable, writing into a caller-supplied array from a given index.
 */
package app.util.codec

import app.util.hex.ConversionTable

open class ByteEncoder {

    companion object {
        // Writes two table bytes for each selected byte of the value, most significant byte first
        @JvmStatic
        fun encode(
            inputBufferIndex: Int, inputOffset: Int, concatBuffer: Long,
            blockLengthBytes: Int, outputBuffer: ByteArray
        ) {
            var index = inputBufferIndex
            // Bytes are counted from the most significant one: inputOffset 2 with blockLengthBytes
            // 4 runs i = 5 and then 4, shifting by 40 and then 32 bits.
            var i = 7 - inputOffset
            val targetBits = 8 - blockLengthBytes

            while (i >= targetBits) {
                val lookedUpByte = (concatBuffer shr (i shl 3) and 0xFF).toInt()
                val hi = ConversionTable.ENCODING_TABLE[lookedUpByte]
                val lo = hi.toInt()
                // The entry's upper byte (bits 8 to 15) is written first, then its low 8 bits.
                outputBuffer[index++] = (hi shr 8).toByte()
                outputBuffer[index++] = lo.toByte()
                i--
            }
        }
    }
}
