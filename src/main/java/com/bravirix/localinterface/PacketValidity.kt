package com.bravirix.localinterface

/**
 * Outcomes of checking a packet against the expected id, series, index and length.
 */
internal enum class PacketValidity(code: Int) {
    VALID(0),
    INVALID_ID(1),
    UNEXPECTED_SERIES(2),
    UNEXPECTED_PACKET_INDEX(3),
    MISMATCHED_DATA_LEN(4)
}
