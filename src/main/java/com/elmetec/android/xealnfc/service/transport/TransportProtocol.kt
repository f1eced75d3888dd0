package com.elmetec.android.xealnfc.service.transport

import com.elmetec.android.xealnfc.service.tlv.generateChecksumCRC16
import com.elmetec.android.xealnfc.service.tlv.toHexString
import logging.LogHelper

/**
 * Frame codec of the BLE TLV channel (used by [ProtocolProcessor]).
 *
 * Frame: `counter(1) code(1) length(1) payload(length) offset(4, big-endian) crc(2)`, so a frame is
 * 3 header bytes, the payload and 6 trailing bytes. The CRC is CRC-16/CCITT-FALSE over every byte
 * before it, low byte first.
 *
 * Request codes: 3 = announce the request length (payload: length, 4 bytes), 1 = write a chunk
 * at offset (payload: the chunk), 2 = ask for the answer length (payload: 4 bytes), 0 = read a
 * chunk at offset (payload: chunk size, 4 bytes).
 *
 * Reply codes: [REPLY_OK], [REPLY_BUSY], [REPLY_READY_FOR_READ] (payload: answer length, 4
 * bytes), [REPLY_CHUNK] (payload: the chunk), and the errors [REPLY_CRC_ERROR],
 * [REPLY_UNKNOWN_COP], [REPLY_UNKNOWN_LENGTH], [REPLY_OFFSET_ERROR] (payload: expected offset).
 */
class TransportProtocol(
    private val data: UByteArray,
    private val logHelper: LogHelper,
    private val counter: Byte = 0,
    private val code: Byte = 0,
    private val startOffset: Int = 0,
) {

    /**
     * Builds the request frame.
     */
    fun pack(): UByteArray {
        val frame = ubyteArrayOf(counter.toUByte(), code.toUByte(), data.size.toUByte()) +
                data + intToBytes(startOffset)
        val crc = generateChecksumCRC16(frame)
        return frame + ubyteArrayOf((crc and 0xFF).toUByte(), ((crc shr 8) and 0xFF).toUByte())
    }

    /**
     * Reads [data] as a reply frame.
     */
    fun unpack(): TransportProtocolResult {
        if (data.size < HEADER_SIZE + TRAILER_SIZE) {
            return TransportProtocolValidationError.UnableToUnpackError(
                counter = if (data.isNotEmpty()) data[0].toInt() else -1,
                message = "Frame too short: ${data.toHexString()}"
            )
        }
        val replyCounter = data[0].toInt()
        val replyCode = data[1].toInt()
        val length = data[2].toInt()
        if (data.size != HEADER_SIZE + length + TRAILER_SIZE) {
            return TransportProtocolValidationError.DataLengthError(
                counter = replyCounter,
                message = "Length $length does not match frame ${data.toHexString()}"
            )
        }
        val crcIndex = data.size - 2
        val crc = generateChecksumCRC16(data.copyOfRange(0, crcIndex))
        val crcFromFrame = data[crcIndex].toInt() or (data[crcIndex + 1].toInt() shl 8)
        if (crc != crcFromFrame) {
            return TransportProtocolValidationError.UnableToUnpackError(
                counter = replyCounter,
                message = "Wrong CRC in frame ${data.toHexString()}"
            )
        }
        val payload = data.copyOfRange(HEADER_SIZE, HEADER_SIZE + length)
        LogHelper.debugFormatted(logHelper, "Unpacked code $replyCode payload ${payload.toHexString()}")
        return when (replyCode) {
            REPLY_OK -> TransportProtocolResult.OK(replyCounter)
            REPLY_BUSY -> TransportProtocolResult.Busy(replyCounter)
            REPLY_READY_FOR_READ -> TransportProtocolResult.ReadyForRead(replyCounter, bytesToInt(payload))
            REPLY_CHUNK -> TransportProtocolResult.ChunkRead(replyCounter, payload)
            REPLY_CRC_ERROR -> TransportProtocolResult.CrcError(replyCounter)
            REPLY_UNKNOWN_COP -> TransportProtocolResult.UnknownCOPError(replyCounter)
            REPLY_UNKNOWN_LENGTH -> TransportProtocolResult.UnknownLengthError(replyCounter)
            REPLY_OFFSET_ERROR -> TransportProtocolResult.OffsetError(replyCounter, bytesToInt(payload))
            else -> TransportProtocolValidationError.UnknownAnswer(
                counter = replyCounter,
                message = "Unknown reply code $replyCode in frame ${data.toHexString()}"
            )
        }
    }

    companion object {
        const val HEADER_SIZE = 3
        const val TRAILER_SIZE = 6

        const val REPLY_OK = 0x00
        const val REPLY_BUSY = 0x01
        const val REPLY_READY_FOR_READ = 0x02
        const val REPLY_CHUNK = 0x03
        const val REPLY_CRC_ERROR = 0x80
        const val REPLY_UNKNOWN_COP = 0x81
        const val REPLY_UNKNOWN_LENGTH = 0x82
        const val REPLY_OFFSET_ERROR = 0x83

        private fun intToBytes(value: Int): UByteArray = ubyteArrayOf(
            (value shr 24).toUByte(), (value shr 16).toUByte(), (value shr 8).toUByte(), value.toUByte()
        )

        private fun bytesToInt(bytes: UByteArray): Int =
            bytes.fold(0) { acc, b -> (acc shl 8) or b.toInt() }
    }
}
