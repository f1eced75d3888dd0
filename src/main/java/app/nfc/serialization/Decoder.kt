/*
 * Reads single primitive, enum, inline and nested values. beginStructure hands off to a
 * ValueDecoder for composite values, and decodeSerializableValue takes an Outcome deserializer.
 */
package app.nfc.serialization

import descriptors.SerialDescriptor
import outcomes.Outcome

interface Decoder {
    fun beginStructure(descriptor: SerialDescriptor): ValueDecoder

    fun decodeBoolean(): Boolean

    fun decodeByte(): Byte

    fun decodeChar(): Char

    fun decodeDouble(): Double

    /**
     * Returns the enum as an Int index, not as a constant.
     */
    fun decodeEnum(enumDescriptor: SerialDescriptor): Int

    fun decodeFloat(): Float

    fun decodeInline(descriptor: SerialDescriptor): Decoder

    fun decodeInt(): Int

    fun decodeLong(): Long

    fun decodeNotNullMark(): Boolean

    fun decodeShort(): Short

    fun decodeString(): String

    fun <T> decodeSerializableValue(deserializer: Outcome<T>): T
}
