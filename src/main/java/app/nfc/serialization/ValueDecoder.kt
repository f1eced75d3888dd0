/*
 * Declares element-wise reads inside one open structure, each addressed by a descriptor and the
 * element's index. An instance comes from Decoder.beginStructure and is finished with
 * endStructure.
 */
package app.nfc.serialization

import app.callbacks.EntityInsertionAdapter
import descriptors.SerialDescriptor
import elements.SerialEncoderKey
import outcomes.Outcome

interface ValueDecoder {
    fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean

    /**
     * Byte, char, float, inline and short reads take a SerialEncoderKey, while the others take a
     * SerialDescriptor, so callers must pass the matching type.
     */
    fun decodeByteElement(descriptor: SerialEncoderKey, index: Int): Byte

    fun decodeCharElement(descriptor: SerialEncoderKey, index: Int): Char

    fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: Outcome<T>,
        previousValue: T?
    ): T

    fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double

    fun decodeElementCount(descriptor: SerialDescriptor): Int

    fun decodeFloatElement(descriptor: SerialEncoderKey, index: Int): Float

    fun decodeInlineElement(descriptor: SerialEncoderKey, index: Int): Decoder

    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int

    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long

    /**
     * Unlike decodeSerializableElement, this one is untyped: it takes Outcome<*> and returns Any?,
     * so callers cast the result.
     */
    fun decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: Outcome<*>,
        previousValue: Any?
    ): Any?

    fun decodeShortElement(descriptor: SerialEncoderKey, index: Int): Short

    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    fun endStructure(descriptor: SerialDescriptor)

    fun getSerializersModule(): EntityInsertionAdapter
}
