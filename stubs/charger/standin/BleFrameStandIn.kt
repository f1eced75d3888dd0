// Stand-in for the EV charger's BLE TLV channel: answers the app's 244-byte transport frames (TransportProtocol) from the same charger state as the NFC stand-in.
package charger.standin

/**
 * The charger side of the framed BLE TLV channel. [onWrite] takes one frame the app wrote to the
 * write characteristic and returns the frame the charger notifies back.
 *
 * Frame: counter(1) code(1) length(1) payload(length) offset(4, BE) crc(2, CRC-16/CCITT-FALSE,
 * low byte first). Request codes: 3 = announce request length, 1 = chunk at offset, 2 = ask the
 * answer length, 0 = read a chunk (payload: chunk size) at offset. Reply codes: 0 OK,
 * 1 busy, 2 ready-for-read (answer length + 2), 3 chunk, 0x80 CRC error, 0x81 unknown code,
 * 0x82 unknown length, 0x83 offset error (expected offset).
 */
class BleFrameStandIn(val charger: NfcChargerStandIn) {
    private var request = ByteArray(0)
    private var expectedLength = -1
    private var answer = ByteArray(0)

    fun onWrite(frame: ByteArray): ByteArray {
        if (frame.size < 9) return reply(0, 0x82, ByteArray(0), 0)
        val counter = frame[0].toInt() and 0xFF
        val code = frame[1].toInt() and 0xFF
        val len = frame[2].toInt() and 0xFF
        if (frame.size != 9 + len) return reply(counter, 0x82, ByteArray(0), 0)
        val crc = NfcChargerStandIn.crc16(frame.copyOfRange(0, frame.size - 2))
        val crcIn = (frame[frame.size - 2].toInt() and 0xFF) or ((frame[frame.size - 1].toInt() and 0xFF) shl 8)
        if (crc != crcIn) return reply(counter, 0x80, ByteArray(0), 0)
        val payload = frame.copyOfRange(3, 3 + len)
        val offset = int(frame.copyOfRange(3 + len, 7 + len))
        return when (code) {
            3 -> { expectedLength = int(payload); request = ByteArray(0); reply(counter, 0x00, ByteArray(0), 0) }
            // The app sends every chunk after the first with its offset shifted by 2 (e.g. 246).
            1 -> if (offset != (if (request.isEmpty()) 0 else request.size + 2)) reply(counter, 0x83, bytes(request.size), offset) else {
                request += payload
                if (expectedLength >= 0 && request.size >= expectedLength) answer = charger.answer(request)
                reply(counter, 0x00, ByteArray(0), offset)
            }
            // The announced length counts 2 bytes more than the answer (the app awaits length - 2 bytes).
            2 -> reply(counter, 0x02, bytes(answer.size + 2), 0)
            0 -> {
                val size = if (payload.size >= 4) int(payload) else 244
                val from = offset.coerceIn(0, answer.size)
                reply(counter, 0x03, answer.copyOfRange(from, (from + size).coerceAtMost(answer.size)), offset)
            }
            else -> reply(counter, 0x81, ByteArray(0), 0)
        }
    }

    /**
     * What a read of the notify characteristic gives while the app waits for the parser: ready for
     * read (with the announced length) once the request is answered, else busy.
     */
    fun status(): ByteArray =
        if (expectedLength >= 0 && request.size >= expectedLength && !charger.stillComputing()) reply(0, 0x02, bytes(answer.size + 2), 0) else reply(0, 0x01, ByteArray(0), 0)

    private fun reply(counter: Int, code: Int, payload: ByteArray, offset: Int): ByteArray {
        val frame = byteArrayOf(counter.toByte(), code.toByte(), payload.size.toByte()) + payload + bytes(offset)
        val crc = NfcChargerStandIn.crc16(frame)
        return frame + byteArrayOf((crc and 0xFF).toByte(), (crc shr 8).toByte())
    }

    private fun bytes(v: Int) = byteArrayOf((v shr 24).toByte(), (v shr 16).toByte(), (v shr 8).toByte(), v.toByte())

    private fun int(b: ByteArray): Int = b.fold(0) { acc, x -> (acc shl 8) or (x.toInt() and 0xFF) }
}
