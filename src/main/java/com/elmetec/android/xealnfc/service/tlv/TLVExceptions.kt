package com.elmetec.android.xealnfc.service.tlv

/**
 * Failures of a TLV exchange: a malformed or mismatching response, a failed result code, a chain
 * that is not complete yet (read more), an empty response, or a CRC mismatch.
 */
sealed class TLVExceptions(message: String? = null) : Exception(message) {
    class ValidationException(message: String? = null) : TLVExceptions(message)
    class FailedResultException(message: String? = null) : TLVExceptions(message)
    class NeedMoreDataException(message: String? = null) : TLVExceptions(message)
    class NoDataException(message: String? = null) : TLVExceptions(message)
    class CRCException(message: String? = null) : TLVExceptions(message)
}
