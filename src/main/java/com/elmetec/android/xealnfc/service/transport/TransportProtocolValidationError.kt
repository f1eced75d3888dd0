/*
 * Groups validation failures of a transport answer. The sealed parent takes a message, while each
 * nested case keeps its own counter and message and extends TransportProtocolResult directly.
 */
package com.elmetec.android.xealnfc.service.transport

sealed class TransportProtocolValidationError(
    val message: String
) : TransportProtocolResult() {

    data class UnknownAnswer(
        override val counter: Int,
        val message: String
    ) : TransportProtocolResult()

    data class DataLengthError(
        override val counter: Int,
        val message: String
    ) : TransportProtocolResult()

    data class UnableToUnpackError(
        override val counter: Int,
        val message: String
    ) : TransportProtocolResult()
}
