/*
 * The writing counterpart of Decoder: single values go through the encode methods, and
 * beginStructure returns a ValueEncoder for composite values.
 */
package app.nfc.serialization

import app.callbacks.EntityInsertionAdapter
import descriptors.SerialDescriptor
import outcomes.Outcome

interface Encoder {
    fun beginStructure(descriptor: SerialDescriptor): ValueEncoder

    fun encodeBoolean(value: Boolean)

    fun encodeByte(value: Byte)

    fun encodeChar(value: Char)

    fun encodeDouble(value: Double)

    /**
     * An enum is written as an index into enumDescriptor, matching the Int result of
     * Decoder.decodeEnum.
     */
    fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int)

    fun encodeFloat(value: Float)

    fun encodeInline(descriptor: SerialDescriptor): Encoder

    fun encodeInt(value: Int)

    fun encodeLong(value: Long)

    fun encodeNull()

    fun encodeShort(value: Short)

    fun encodeString(value: String)

    fun getSerializersModule(): EntityInsertionAdapter

    fun <T> encodeSerializableValue(serializer: Outcome<T>, value: T)
}
