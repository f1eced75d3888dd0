@file:OptIn(ExperimentalUnsignedTypes::class)

package com.elmetec.android.xealnfc.service.tlv

private const val defaultPolynomial = 0x1021 // CRC-16 polynomial

fun ByteArray.toHexString(separator: String = " "): String = this.joinToString(separator) {
    it.toUByte().toUInt().toString(16).padStart(2, '0').uppercase()
}

fun ByteArray.toASCIIString(): String = this.joinToString("") {
    it.toInt().toChar().toString()
}

fun UByteArray.toHexString(separator: String = " "): String = this.joinToString(separator) {
    it.toUInt().toString(16).padStart(2, '0').uppercase()
}

// Function to generate CRC-16 checksum including the data of the provided ByteArray
fun generateChecksumCRC16(bytes: ByteArray, polynomial: Int = defaultPolynomial): Int {
    // Starts at 0xFFFF and walks each byte MSB first with polynomial 0x1021, the
    // CRC-16/CCITT-FALSE form; no final XOR is applied.
    var crc = 0xFFFF // Initial value
    bytes.forEach { byte ->
        for (i in 0 until 8) {
            val bit = (byte.toInt() shr (7 - i) and 1) == 1
            val c15 = (crc shr 15 and 1) == 1
            // The shift can carry bits above 16, so crc is masked only on return; only the low 16
            // bits feed later steps.
            crc = crc shl 1
            if (c15 xor bit) {
                crc = crc xor polynomial
            }
        }
    }
    return crc and 0xFFFF // Keep only the lower 16 bits
}

// Function to generate CRC-16 checksum over a copy of the provided UByteArray
fun generateChecksumCRC16(bytes: UByteArray, polynomial: Int = defaultPolynomial): Int {
    return generateChecksumCRC16(bytes.toByteArray(), polynomial)
}

fun String.toUByteArray() = this.toByteArray().toUByteArray()

fun UByteArray.toASCIIString(): String = this.joinToString("") {
    it.toInt().toChar().toString()
}

fun String.toAPDBytes(): ByteArray =
    this.chunked(2).map {
        it.uppercase().toInt(16).toByte()
    }.toByteArray()

fun String.toAPDUBytes() = this.chunked(2).map {
    val hexString = it.uppercase()
    val byte = hexString.toUInt(16).toUByte()
    byte
}.toUByteArray()


fun UByteArray.toBytesWith16CRC(): UByteArray {
    val bytesCRC =
        generateChecksumCRC16(this).toUInt().toLow2UBytesArray().reversedArray()
    val bytes = TLV(
        tagCmd = TLVTag.CRC,
        value = bytesCRC
    ).toUByteArray()
    // The CRC TLV is appended after the whole chain, so the checksum covers every preceding TLV
    // but not its own tag and length.
    val resultBytes = this + bytes

    val hexString = resultBytes.toHexString()

    "Binary TLV with CRC16: $hexString".logD()

    return resultBytes
}

// Function to convert a Boolean to 1 or 0 as a UByte
fun toUByte(bool: Boolean) = when (bool) {
    true -> 1
    false -> 0
}.toUByte()

// Function to reverse bytes in a 32-bit integer
fun reverseBytes(dataV: Int): Int {
    // Uses ushr so sign bits never leak in: 0x12345678 becomes 0x78563412.
    return ((dataV ushr 24) and 0xFF) or
            ((dataV and 0xFF) shl 24) or
            (((dataV ushr 8) and 0xFF) shl 16) or
            (((dataV ushr 16) and 0xFF) shl 8)
}

// Function to reverse bytes in a 16-bit integer
fun reverseBytes(dataV: Short): Short {
    return (((dataV.toInt() shr 8) and 0xFF) or ((dataV.toInt() and 0xFF) shl 8)).toShort()
}

// Function to reverse bytes in a 64-bit integer
fun reverseBytes(dataV: Long): Long {
    // Each half is byte-reversed and the halves are swapped; the 0xFFFFFFFFL masks stop sign
    // extension from filling the upper word.
    val low = reverseBytes(dataV.toInt()).toLong() and 0xFFFFFFFFL
    val high = reverseBytes((dataV ushr 32).toInt()).toLong() and 0xFFFFFFFFL
    return (low shl 32) or high
}

// Function to convert the low 16 bits of a UInt to a UByteArray
fun UInt.toLow2UBytesArray(): UByteArray {
    val bytes = UByteArray(2)
    // Keeps bits 8..15 only; anything above 16 bits is dropped, e.g. 0x12345u gives [0x23, 0x45].
    bytes[0] = (toInt() shr 8).toUByte()
    bytes[1] = toByte().toUByte()
    return bytes
}

// Function to convert a UInt (32-bit) to a UByteArray
fun UInt.toUByteArray(): UByteArray {
    val bytes = UByteArray(4)
    bytes[0] = (this shr 24).toUByte()
    bytes[1] = (this shr 16).toUByte()
    bytes[2] = (this shr 8).toUByte()
    bytes[3] = toByte().toUByte()
    return bytes
}

fun UByteArray.toUInt(offset: Int = 0): UInt {
    // Big-endian read of four bytes from offset; throws if fewer than four bytes follow it.
    return ((this[offset].toUInt() and 0xFFu) shl 24) or
            ((this[offset + 1].toUInt() and 0xFFu) shl 16) or
            ((this[offset + 2].toUInt() and 0xFFu) shl 8) or
            (this[offset + 3].toUInt() and 0xFFu)
}

// Function to convert a TLV object to a UByteArray
fun TLV.toUByteArray(): UByteArray {
    val tlvTagBytes = this.tag.toLow2UBytesArray()
    val tlvLengthBytes = this.length.toLow2UBytesArray()
    // A TLV with a null value encodes as just tag and length, whatever length holds.
    val valueBytes = this.value ?: return tlvTagBytes.plus(tlvLengthBytes)
    val resultBytes = tlvTagBytes + tlvLengthBytes + valueBytes
    return resultBytes
}

// Function to convert a hexadecimal character to an integer
fun toDigit(hexChar: Char): Int {
    val digit = Character.digit(hexChar, 16)
    if (digit == -1) {
        throw IllegalArgumentException(
            "Invalid Hexadecimal Character: $hexChar"
        )
    }
    return digit
}

// Function to convert a hexadecimal string to a Byte
fun String.hexStringToByte() = ((toDigit(this[0]) shl 4) + toDigit(this[1])).toByte()

// Function to convert a Byte to a hexadecimal string
fun Byte.toHexString(): String {
    return "${Character.forDigit(this.toInt().shr(4).and(0xF), 16)}${Character.forDigit(this.toInt().and(0xF), 16)}"
}

// Function to check if a nullable object is not null
fun Any?.isNotNull() = this != null

// Function to check if a nullable object is null
fun Any?.isNull() = this == null

// Writes this text to the debug log.
fun String.logD() {
    android.util.Log.d("TLV", this)
}

// Function to convert an Int (32-bit) to a big-endian UByteArray
fun Int.toUByteArray(): UByteArray = toUInt().toUByteArray()

/**
 * Key-generation request flag of the initial setup data: asks the charger to generate its key
 * pair.
 */
val GEN_KEY: ByteArray = byteArrayOf(0x01)
