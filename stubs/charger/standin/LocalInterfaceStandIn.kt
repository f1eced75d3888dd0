// Stand-in for the EV charger's BLE "local interface": answers the app's JSON request packets (downlink) with reply packets (uplink) from the charger's state.
package charger.standin

import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject

/**
 * Packet: 8-byte header (id 0xC0DE little-endian, data length little-endian, protocol 1, series,
 * packet index from 1, total packets) + up to 248 bytes of UTF-8 JSON. A request is
 * {"local_interface":{"action","serial_number","uuid","reply"},"payload":{"length","data"}}; the
 * reply is {"local_interface_reply":{"uuid","success","msg"},"payload":{"length","data"}} where
 * data is base64 JSON.
 */
class LocalInterfaceStandIn(val charger: NfcChargerStandIn) {
    private var pending = ByteArray(0)
    private var series = 0

    /** Actions received, in order (for tests). */
    val receivedActions: MutableList<String> = mutableListOf()
    /** Mesh device ids the wifi_mesh_test reports. */
    var meshIds: List<String> = emptyList()
    /** Last dpo_config / wifi_mesh_config payloads received (base64, as sent). */
    var dpoConfig: String? = null
    var meshConfig: String? = null
    /** How many of the charger's log records it has already sent as Memfault data. */
    var memfaultSent = 0
    /** Frames waiting on the uplink-streaming characteristic (…6767) after an mflt or raven_log request. */
    private val streaming = java.util.ArrayDeque<ByteArray>()

    /** Takes one downlink packet; returns the uplink packets of the reply once the request is whole. */
    fun onDownlinkPacket(packet: ByteArray): List<ByteArray> {
        if (packet.size < HEADER) return emptyList()
        val index = packet[6].toInt() and 0xFF
        val total = packet[7].toInt() and 0xFF
        if (index == 1) pending = ByteArray(0)
        pending += packet.copyOfRange(HEADER, packet.size)
        if (index != total) return emptyList()
        val request = JSONObject(pending.toString(Charsets.UTF_8))
        pending = ByteArray(0)
        val li = request.getJSONObject("local_interface")
        val action = li.getString("action")
        receivedActions.add(action)
        val payloadData = request.optJSONObject("payload")?.optString("data")
        val replyData = replyFor(action, payloadData)
        val reply = JSONObject()
            .put("local_interface_reply", JSONObject().put("uuid", li.getLong("uuid")).put("success", true).put("msg", "ok"))
            .put("payload", JSONObject().put("length", replyData.length).put("data", replyData))
        return packets(reply.toString())
    }

    /** An ota_status notification, as the charger sends it while installing firmware. */
    fun otaStatusNotification(complete: Boolean, error: Boolean = false): List<ByteArray> = packets(
        JSONObject().put(
            "local_interface_notification", JSONObject().put(
                "ota_status", JSONObject().put("status", if (error) "error" else if (complete) "complete" else "installing")
                    .put("complete", complete).put("error", error).put("install", !complete && !error).put("active", !complete)
            )
        ).toString()
    )

    private fun replyFor(action: String, payloadData: String?): String {
        val json = when (action) {
            "quick_report" -> JSONObject().put("quick_report_response", quickReport())
            "ota_manifest" -> JSONObject().put(
                "ota_manifest_response",
                JSONObject().put("accepted", true).put("status", "accepted").put("offset", 0).put("blockSize", 244)
            )
            "wifi_mesh_test" -> JSONObject().put("current_mesh_ids", JSONArray(meshIds))
            // Memfault data: each log record not sent before, one chunk a record.
            "mflt" -> { stream(charger.logs.drop(memfaultSent)); memfaultSent = charger.logs.size; JSONObject().put("accepted", true) }
            // The raven log: the whole log as text, one record a line, in chunks of 240 bytes.
            "raven_log" -> {
                stream(charger.logs.joinToString("\n") { String(it, Charsets.US_ASCII) }.toByteArray().toList().chunked(240).map { it.toByteArray() })
                JSONObject().put("accepted", true)
            }
            "dpo_config" -> { dpoConfig = payloadData; JSONObject().put("accepted", true) }
            "wifi_mesh_config" -> { meshConfig = payloadData; JSONObject().put("accepted", true) }
            else -> JSONObject()
        }
        return Base64.getEncoder().encodeToString(json.toString().toByteArray(Charsets.UTF_8))
    }

    /**
     * The quick report, from the charger's state as the NFC service info gives it: firmware version and date, hardware
     * 1.0.0, EVSE connected and responding, status (1 = charging), last charge and clock (epoch seconds), the MAC,
     * the EVSE's identity lines as fields, and the energy of the sessions in its ledger.
     */
    private fun quickReport(): JSONObject = JSONObject()
        .put("fwVer", "${charger.fwMajor}.${charger.fwMinor}.${charger.fwRev}")
        .put("fwDate", "${charger.fwYear}-${charger.fwMonth}-${charger.fwDay}")
        .put("hwVer", "1.0.0")
        .put("connected", charger.evseConnected).put("evseResponds", charger.evseResponds)
        .put("status", if (charger.charging) 1 else 0)
        .put("lastCharge", charger.sessionStop.toLong()).put("currentTime", charger.timestamp)
        .put("mcuMac", charger.bleMac.joinToString(":") { "%02X".format(it.toInt() and 0xFF) })
        .put("evseDataObject", JSONObject().also { evse ->
            charger.evseInfo.forEach { line -> line.split(": ", limit = 2).let { evse.put(it[0], it.getOrElse(1) { "" }) } }
        })
        .put("lifetimeEnergy", charger.ledger.sumOf { java.nio.ByteBuffer.wrap(it).getDouble(48) })

    /** The next frame of the stream: data length u16 BE, chunk number u16 BE, data; a zero length ends the stream. */
    fun nextStreamFrame(): ByteArray = synchronized(streaming) { streaming.pollFirst() } ?: ByteArray(4)

    private fun stream(chunks: List<ByteArray>) = synchronized(streaming) {
        streaming.clear()
        chunks.forEachIndexed { i, c -> streaming.add(byteArrayOf((c.size shr 8).toByte(), c.size.toByte(), ((i + 1) shr 8).toByte(), (i + 1).toByte()) + c) }
    }

    private fun packets(text: String): List<ByteArray> {
        val bytes = text.toByteArray(Charsets.UTF_8)
        val chunks = bytes.toList().chunked(MAX_DATA).map { it.toByteArray() }
        series = (series + 1) and 0xFF
        return chunks.mapIndexed { i, chunk ->
            byteArrayOf(
                (ID and 0xFF).toByte(), (ID shr 8).toByte(),
                (chunk.size and 0xFF).toByte(), (chunk.size shr 8).toByte(),
                1, series.toByte(), (i + 1).toByte(), chunks.size.toByte()
            ) + chunk
        }
    }

    companion object {
        const val HEADER = 8
        const val MAX_DATA = 248
        const val ID = 0xC0DE
    }
}
