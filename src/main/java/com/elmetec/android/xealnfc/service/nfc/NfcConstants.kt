/*
 * Holds shared NFC length limits, a duration and two unsigned byte arrays in one singleton.
 */
package com.elmetec.android.xealnfc.service.nfc

/**
 * The opt-in is needed because ubyteArrayOf and UByteArray are experimental unsigned-array API.
 */
@OptIn(ExperimentalUnsignedTypes::class)
object NfcConstants {
    const val SCAN_SCREEN_DURATION = 30_000L
    const val lengthForWriteData = 224
    const val thresholdForWriteData = 240
    const val maxLengthForReadData = 240
    const val minLengthForReadData = 32
    val AID_XEAL = ubyteArrayOf(
        0xD2u,
        0x76u,
        0x00u,
        0x00u,
        0x85u,
        0x01u,
        0x01u
    )
    val proprietaryFile = ubyteArrayOf(
        0xE1u,
        0x01u
    )
}
