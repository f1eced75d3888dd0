package com.bravirix.localinterface.util

import kotlin.experimental.or

// Reads the first two bytes as a little-endian short.
fun ByteArray.getShort(): Short {
    // Byte 1 is the high byte. For example, bytes [0x34, 0x12] give 0x1234 (4660).
    val i = this[1].toInt() and 0xff shl 8
    // Masking with 0xff stops a negative byte from sign-extending into the high bits.
    val i2 = i + (this[0].toInt() and 0xff)
    return i2.toShort()
}

// Reads the first two bytes as a big-endian short.
fun ByteArray.toUShort() =
    (((this[0].toInt() shl 8).toShort()) or (this[1].toInt() and 0xff).toShort()).toShort()
