// Stand-in for the EV charger's NFC tag: answers the ISO 7816-4 APDUs (SELECT, UPDATE BINARY, READ BINARY) carrying TLV chains with CRC-16, from its own state.
package charger.standin

import java.nio.ByteBuffer

/**
 * A plain charger device reached over NFC. [transceive] takes one command APDU and returns the
 * response APDU (data + status word), the way IsoDep.transceive does on a phone.
 *
 * Protocol it speaks (the app's NfcService / NfcProcessor / TLVResolver):
 * - SELECT (INS A4) of the AID and of the file: answered with 90 00.
 * - UPDATE BINARY (INS D0) carrying a request TLV chain: tag u16 BE, length u16 BE, value; the
 *   chain ends with the CRC TLV 0x0100 (CRC-16/CCITT-FALSE over the preceding bytes, low byte
 *   first). The device computes the reply chain from the request and its state, then answers 90 00.
 * - READ BINARY (INS B0) with offset P1P2 and length Le: the slice of the reply chain + 90 00; an
 *   empty slice tells the app the reply is not ready yet.
 * Every reply TLV has the request tag + 1; its first value byte is the result code (0 = success).
 */
class NfcChargerStandIn(
    var chargerId: String = "XC000000000001",
    var fwMajor: Int = 1,
    var fwMinor: Int = 0,
    var fwRev: Int = 0,
    var fwYear: Int = 2024,
    var fwMonth: Int = 1,
    var fwDay: Int = 1,
    var bleMac: ByteArray = byteArrayOf(0x11, 0x22, 0x33, 0x44, 0x55, 0x66),
    var pricePerKwh: Double = 0.25,
    var priceUnit: Int = 1,
    /** 0 = available ("YES") in the charger-id reply. */
    var availability: Int = 0,
) {
    var userToken: ByteArray? = null
    var schedule: ByteArray? = null
    var timestamp: Long = 0
    var charging: Boolean = false
    var evseConnected: Boolean = false
    var resetCount: Int = 0
    var emergencyResetCount: Int = 0
    /** The charger's serial number, sent back in the initial-setup-data reply. */
    var serialNumber: Long = 1001
    /** Whether the EVSE behind the module answers it. */
    var evseResponds: Boolean = true
    /** The EVSE's identity lines, in the order the app reads them. */
    var evseInfo: List<String> = listOf("mfgName: Acme", "hwVer: 1.0", "fmwVer: 2.1", "modelNum: M1", "serialNum: S123",
        "mfgDate: 2024-01-01", "highCurr: 32", "lowCurr: 6", "midHighCurr: 24", "midLowCurr: 12")

    /** Power delivered while charging (kW): the session's energy is its duration times this. */
    var powerKw: Double = 7.2
    /** Start and stop of the current or last session, charger clock (epoch seconds); 0 = none. */
    var sessionStart: Double = 0.0
    var sessionStop: Double = 0.0
    /** The ledger: one record a finished session (its results), sequence number = index + 1. */
    val ledger: MutableList<ByteArray> = mutableListOf()
    /** Setup: the password sent first, the server's public key, the charger's own key pair and the admin tokens issued. */
    var initialPassword: ByteArray? = null
    var serverPublicKey: ByteArray? = null
    var keyPair: java.security.KeyPair? = null
    val adminTokens: MutableList<ByteArray> = mutableListOf()

    /** The charger's log: one record an event (session start and stop, reset), sequence number = index + 1. */
    val logs: MutableList<ByteArray> = mutableListOf()

    private fun log(event: String) { logs.add("${logs.size + 1};${now().toLong()};$event".toByteArray(Charsets.US_ASCII)) }

    /** Request tags this charger's firmware does not know: answered with the not-supported error tag. */
    val unsupportedTags: MutableSet<Int> = mutableSetOf()
    /** How many polls after each request find the reply not ready yet (the charger still computing). */
    var busyReads: Int = 0
    private var notReadyLeft = 0

    /** Whether a poll now finds the reply still being computed (counts the poll). */
    fun stillComputing(): Boolean = (notReadyLeft > 0).also { if (it) notReadyLeft-- }

    /** Tags of the requests received, in order (for tests). */
    val receivedTags: MutableList<Int> = mutableListOf()

    private var reply: ByteArray = ByteArray(0)

    fun transceive(apdu: ByteArray): ByteArray {
        if (apdu.size < 4) return SW_WRONG_LENGTH
        return when (apdu[1].toInt() and 0xFF) {
            0xA4 -> SW_OK
            0xD0 -> {
                val lc = if (apdu.size > 4) apdu[4].toInt() and 0xFF else 0
                if (apdu.size < 5 + lc) return SW_WRONG_LENGTH
                reply = answer(apdu.copyOfRange(5, 5 + lc))
                SW_OK
            }
            0xB0 -> {
                if (stillComputing()) return SW_OK
                val offset = ((apdu[2].toInt() and 0xFF) shl 8) or (apdu[3].toInt() and 0xFF)
                val le = if (apdu.size > 4) (apdu[4].toInt() and 0xFF).let { if (it == 0) 256 else it } else 256
                val from = offset.coerceAtMost(reply.size)
                val to = (offset + le).coerceAtMost(reply.size)
                reply.copyOfRange(from, to) + SW_OK
            }
            else -> SW_INS_NOT_SUPPORTED
        }
    }

    /** Builds the reply chain for one request chain. */
    fun answer(request: ByteArray): ByteArray {
        val tlvs = parse(request)
        val crcTlv = tlvs.lastOrNull()
        val body = if (crcTlv != null && crcTlv.first == TAG_CRC) request.copyOfRange(0, request.size - 6) else null
        if (crcTlv == null || crcTlv.first != TAG_CRC || body == null) return chain(listOf(TAG_NO_TLV_CRC to byteArrayOf(0)))
        val expected = crc16(body)
        val got = (crcTlv.second[0].toInt() and 0xFF) or ((crcTlv.second[1].toInt() and 0xFF) shl 8)
        if (expected != got) return chain(listOf(TAG_INCORRECT_CRC to byteArrayOf(0)))
        notReadyLeft = busyReads
        return chain(tlvs.dropLast(1).flatMap { (tag, value) ->
            receivedTags.add(tag)
            if (tag in unsupportedTags) return@flatMap listOf(TAG_NOT_SUPPORTED to byteArrayOf(0))
            // Ledger records go before the reply TLV: the app takes the chain's last TLV as the reply.
            records(tag, value).map { LEDGER_RECORD to it } + logRecords(tag, value).map { LOG_RECORD to it } + listOf((tag + 1) to valueFor(tag, value))
        })
    }

    /** The charger's clock (epoch seconds). */
    private fun now(): Double = System.currentTimeMillis() / 1000.0

    private fun startSession(): ByteArray {
        if (charging) return byteArrayOf(5) // CHRG_START_REJECT_STARTED_CHARGING
        charging = true; sessionStart = now(); sessionStop = 0.0
        log("charge started")
        return OK
    }

    private fun stopSession(): ByteArray {
        if (!charging) return byteArrayOf(2) // CHRG_STOP_CONFIRM_NOT_STARTED
        charging = false; sessionStop = now()
        log("charge stopped")
        ledger.add(sessionResults())
        return OK
    }

    /** The car is unplugged from the charger: a running session ends there, as a stop ends it. */
    fun unplug() { if (charging) stopSession() }

    /** Session results: start, stop, time cost, energy cost, parking, late fee, energy, unplugged-at (doubles), in-session flag + 7 bytes. */
    fun sessionResults(): ByteArray {
        val end = if (charging) now() else sessionStop
        val kwh = if (sessionStart == 0.0) 0.0 else (end - sessionStart) / 3600 * powerKw
        return ByteBuffer.allocate(72).putDouble(sessionStart).putDouble(sessionStop).putDouble(0.0).putDouble(kwh * pricePerKwh)
            .putDouble(0.0).putDouble(0.0).putDouble(kwh).putDouble(sessionStop).put(if (charging) 1 else 0).array()
    }

    /** Ledger records that follow the reply of a history (start sequence u32, count) or missing-records (sequence numbers u32) request. */
    private fun records(tag: Int, value: ByteArray): List<ByteArray> {
        val seqs = when (tag) {
            0x0370 -> if (value.size < 5) emptyList() else (0 until (value[4].toInt() and 0xFF)).map { readU32(value).toInt() + 1 + it }
            0x0380 -> value.toList().chunked(4).filter { it.size == 4 }.map { readU32(it.toByteArray()).toInt() }
            else -> emptyList()
        }
        return seqs.mapNotNull { ledger.getOrNull(it - 1) }
    }

    /** Log records that follow the reply of a log request (start sequence u32, count): for the server, as stored. */
    private fun logRecords(tag: Int, value: ByteArray): List<ByteArray> =
        if (tag != 0x03C0 || value.size < 5) emptyList()
        else (0 until (value[4].toInt() and 0xFF)).mapNotNull { logs.getOrNull(readU32(value).toInt() - 1 + it) }

    /**
     * Initial setup data: time(4) zeros(4) gen-key(1) server key(65) zeros(104) id length(1) id; sets the clock, and the
     * key and the charger id when an id comes (its length byte non-zero; a set-time block sends it zero, the rest zero-filled).
     */
    private fun setup(value: ByteArray): ByteArray {
        timestamp = readU32(value)
        val idLength = if (value.size > 178) value[178].toInt() and 0xFF else 0
        if (idLength > 0 && value.size >= 179 + idLength) {
            serverPublicKey = value.copyOfRange(9, 74)
            chargerId = String(value.copyOfRange(179, 179 + idLength), Charsets.US_ASCII)
        }
        val genKey = value.size > 8 && value[8].toInt() == 1 && initialPassword != null
        if (genKey) keyPair = java.security.KeyPairGenerator.getInstance("EC").apply { initialize(java.security.spec.ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val point = (keyPair?.public as? java.security.interfaces.ECPublicKey)?.w
        val pub = if (point == null) ByteArray(65) else byteArrayOf(4) + unsigned32(point.affineX) + unsigned32(point.affineY)
        return byteArrayOf(0) + value.copyOfRange(0, 4) + ByteBuffer.allocate(4).putInt(serialNumber.toInt()).array() +
            byteArrayOf(0) + pub + byteArrayOf((chargerId.length + 1).toByte()) + chargerId.toByteArray(Charsets.US_ASCII) + byteArrayOf(0)
    }

    private fun unsigned32(v: java.math.BigInteger): ByteArray = v.toByteArray().takeLast(32).toByteArray().let { ByteArray(32 - it.size) + it }

    /** SetAuth: timestamp, token and schedule, each with a u16 length; answers token, schedule, time and start statuses, then the price. */
    private fun auth(value: ByteArray): ByteArray {
        val fields = mutableListOf<ByteArray>()
        var i = 0
        while (i + 2 <= value.size && fields.size < 3) {
            val len = ((value[i].toInt() and 0xFF) shl 8) or (value[i + 1].toInt() and 0xFF)
            fields.add(value.copyOfRange(i + 2, (i + 2 + len).coerceAtMost(value.size))); i += 2 + len
        }
        val token = fields.getOrNull(1)
        if (token == null || token.isEmpty()) return byteArrayOf(1, 0, 0, 0, 0, 0)
        userToken = token
        fields.getOrNull(2)?.takeIf { it.isNotEmpty() }?.let { schedule = it }
        timestamp = readU32(fields[0])
        return byteArrayOf(0, 0, 0) + startSession() + byteArrayOf(0, priceUnit.toByte()) + ByteBuffer.allocate(8).putDouble(pricePerKwh).array()
    }

    private fun valueFor(tag: Int, value: ByteArray): ByteArray = when (tag) {
        0x0300 -> byteArrayOf(0, availability.toByte()) + chargerId.toByteArray(Charsets.US_ASCII) + byteArrayOf(0)
        // Service info: firmware, hardware 1.0.0, connected/EVSE-responds/charging flags, last charge and
        // clock (u32), the BLE MAC and the energy delivered (double).
        0x0450 -> byteArrayOf(0) + u16(fwMajor) + byteArrayOf(fwMinor.toByte(), fwRev.toByte()) +
            u16(fwYear) + byteArrayOf(fwMonth.toByte(), fwDay.toByte()) + u16(1) + byteArrayOf(0, 0) +
            byteArrayOf(if (evseConnected) 1 else 0, if (evseResponds) 1 else 0, if (charging) 1 else 0) +
            ByteBuffer.allocate(4).putInt(0).array() + ByteBuffer.allocate(4).putInt(timestamp.toInt()).array() +
            bleMac + ByteBuffer.allocate(8).putDouble(0.0).array()
        // EVSE info: length u16 and the EVSE's "label: value" lines, then one trailing byte.
        0x0480 -> {
            val text = evseInfo.joinToString("\r\n").toByteArray(Charsets.US_ASCII)
            byteArrayOf(0) + u16(text.size) + text + byteArrayOf(0)
        }
        0x03D0, 0x0450 -> byteArrayOf(0) + u16(fwMajor) + byteArrayOf(fwMinor.toByte(), fwRev.toByte()) +
            u16(fwYear) + byteArrayOf(fwMonth.toByte(), fwDay.toByte())
        0x0340 -> byteArrayOf(0, priceUnit.toByte()) + ByteBuffer.allocate(8).putDouble(pricePerKwh).array()
        // The last ledger record: its sequence number (0 = none yet), length and data.
        0x0360 -> ByteBuffer.allocate(4).putInt(ledger.size).array() + u16(ledger.lastOrNull()?.size ?: 0) + (ledger.lastOrNull() ?: ByteArray(0))
        0x0350 -> byteArrayOf(0) + sessionResults()
        0x0370, 0x0380 -> OK
        // Charger info: availability, then "id/major.minor.rev" and one trailing byte.
        0x0800 -> byteArrayOf(0, availability.toByte()) + "$chargerId/$fwMajor.$fwMinor.$fwRev".toByteArray(Charsets.US_ASCII) + byteArrayOf(0)
        0x0710 -> auth(value)
        0x0400 -> { initialPassword = value.copyOfRange(1, value.size); OK }
        // A temporary admin token: 16 random bytes, remembered as issued.
        0x0460 -> ByteArray(16).also { java.security.SecureRandom().nextBytes(it); adminTokens.add(it) }.let { byteArrayOf(0, it.size.toByte()) + it }
        0x0444 -> byteArrayOf(0) + bleMac
        0x0200 -> { userToken = value; OK }
        0x0210 -> { schedule = value; OK }
        0x0220, 0x0250 -> { timestamp = readU32(value); OK }
        0x0320 -> startSession()
        0x0330 -> stopSession()
        // Connect (A6) / disconnect (95) the module to the EVSE; the reply carries the control state,
        // whether the EVSE responds and whether the state switched.
        0x0420 -> {
            val was = evseConnected
            evseConnected = value.firstOrNull() == 0xA6.toByte()
            byteArrayOf(0, if (evseConnected) 1 else 0, if (evseResponds) 1 else 0, if (was != evseConnected) 1 else 0)
        }
        0x0430 -> { resetCount++; log("reset"); OK }
        0x03B0 -> byteArrayOf(0) + ByteBuffer.allocate(4).putInt(logs.size).array()
        0x03C0 -> OK
        0x0438 -> { emergencyResetCount++; OK }
        // Initial setup data (admin): the first 4 bytes set the clock; the reply echoes the time, then
        // serial u32, key-generation result (0), a 65-byte public key, id length (with its NUL) and id.
        0x0410, 0x0412 -> setup(value)
        else -> OK
    }

    companion object {
        const val TAG_CRC = 0x0100
        const val TAG_INCORRECT_CRC = 0x000C
        const val TAG_NO_TLV_CRC = 0x001C
        const val TAG_NOT_SUPPORTED = 0x001E
        /** Each ledger record sent after a history or missing-records reply. */
        const val LEDGER_RECORD = 0x0382
        /** Each log record sent after a log request's reply. */
        const val LOG_RECORD = 0x03A2
        val SW_OK = byteArrayOf(0x90.toByte(), 0x00)
        val SW_WRONG_LENGTH = byteArrayOf(0x67, 0x00)
        val SW_INS_NOT_SUPPORTED = byteArrayOf(0x6D, 0x00)
        private val OK get() = byteArrayOf(0)

        /** Parses a TLV chain into (tag, value) pairs; a truncated TLV ends the parse. */
        fun parse(bytes: ByteArray): List<Pair<Int, ByteArray>> {
            val out = mutableListOf<Pair<Int, ByteArray>>()
            var i = 0
            while (i + 4 <= bytes.size) {
                val tag = ((bytes[i].toInt() and 0xFF) shl 8) or (bytes[i + 1].toInt() and 0xFF)
                val len = ((bytes[i + 2].toInt() and 0xFF) shl 8) or (bytes[i + 3].toInt() and 0xFF)
                if (i + 4 + len > bytes.size) break
                out.add(tag to bytes.copyOfRange(i + 4, i + 4 + len))
                i += 4 + len
            }
            return out
        }

        /** Encodes TLVs and appends the CRC TLV. */
        fun chain(tlvs: List<Pair<Int, ByteArray>>): ByteArray {
            var body = ByteArray(0)
            tlvs.forEach { (tag, value) -> body += u16(tag) + u16(value.size) + value }
            val crc = crc16(body)
            return body + u16(TAG_CRC) + u16(2) + byteArrayOf((crc and 0xFF).toByte(), (crc shr 8).toByte())
        }

        /** CRC-16/CCITT-FALSE: init FFFF, poly 1021, no final XOR. */
        fun crc16(bytes: ByteArray): Int {
            var crc = 0xFFFF
            for (b in bytes) {
                crc = crc xor ((b.toInt() and 0xFF) shl 8)
                repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
                crc = crc and 0xFFFF
            }
            return crc
        }

        private fun u16(v: Int) = byteArrayOf((v shr 8).toByte(), v.toByte())

        private fun readU32(b: ByteArray): Long =
            if (b.size < 4) 0 else ByteBuffer.wrap(b, 0, 4).int.toLong() and 0xFFFFFFFFL
    }
}
