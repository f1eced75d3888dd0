/*
 * Declares element-wise writes into one open structure, mirroring ValueDecoder. Each call names
 * the descriptor and the element's index, and endStructure closes the structure obtained from
 * Encoder.beginStructure.
 */
package app.nfc.serialization

import descriptors.SerialDescriptor
import elements.SerialEncoderKey
import outcomes.Outcome

interface ValueEncoder {
    fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)

    fun encodeByteElement(descriptor: SerialEncoderKey, index: Int, value: Byte)

    fun encodeCharElement(descriptor: SerialEncoderKey, index: Int, value: Char)

    fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: Outcome<T>,
        value: T
    )

    fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)

    fun encodeFloatElement(descriptor: SerialEncoderKey, index: Int, value: Float)

    fun encodeInlineElement(descriptor: SerialEncoderKey, index: Int): Encoder

    /**
     * The parameter order here is value, index, descriptor, the reverse of the other element
     * writers, so positional calls must follow it.
     */
    fun encodeIntElement(value: Int, index: Int, descriptor: SerialDescriptor)

    fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)

    fun encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: Outcome<*>,
        value: Any?
    )

    fun encodeShortElement(descriptor: SerialEncoderKey, index: Int, value: Short)

    fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)

    fun endStructure(descriptor: SerialDescriptor)

    /**
     * Takes only a descriptor, so its answer is per structure rather than per element index.
     */
    fun shouldEncodeElementDefault(descriptor: SerialDescriptor): Boolean
}
