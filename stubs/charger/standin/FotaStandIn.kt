// Stand-in for the EV charger's firmware-update (FOTA) GATT service 560b776c-…: takes a firmware image in 256-byte chunks, each checked by its CRC, from its own state.
package charger.standin

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The charger side of the firmware service. Characteristics (560bXXXX-f069-11eb-9a03-0242ac130003): data 7a8c,
 * offset 7b7c, cmd 7c44, status 7e88, file size 7f3c, crc 80f4, version number 8252, new version number 831a,
 * board version 84c8, board type 8586, verification 7db6, protocol id 887b. Numbers are least significant byte first.
 *
 * An upload: reset (cmd 0), file size, new version number, then chunks: a CRC write (CRC-16/CCITT-FALSE of the
 * chunk, high byte first, then with OTA4 the chunk's offset u32 big-endian) and the 256-byte chunk on data. The first
 * chunk after a reset is the image's manifest (its second block); the others go at the offset the charger reports,
 * then in order. Each chunk is answered on status: 0 ready, 2 CRC mismatch (send it again), 3 image complete
 * (installed: the new version becomes the current one).
 */
class FotaStandIn(
    /** "XealOTA4", or null for a charger older than OTA4 (no protocol id characteristic). */
    var protocolId: String? = "XealOTA4",
    var versionNumber: ULong = 1_700_000_000uL,
    var boardType: Int = 1,
    var boardVersion: String = "B1",
) {
    var newVersionNumber: ULong = versionNumber
    var fileSize: Int = 0
    /** The token written for verification, the manifest and the image received so far. */
    var verification: ByteArray? = null
    var manifest: ByteArray? = null
    var image: ByteArray = ByteArray(0)
    /** What a read of status answers: 0 ready, 1 busy, other values an error. */
    var status: Byte = 0
    private var expectedCrc = -1
    private var chunkOffset = -1

    /** Answers a read of [characteristic] (its 4-hex-digit short id, e.g. "7e88"). */
    fun read(characteristic: String): ByteArray = when (characteristic) {
        // A charger older than OTA4 lacks the characteristic: the BLE library throws for a read of it.
        "887b" -> protocolId?.toByteArray(Charsets.US_ASCII) ?: throw NoSuchElementException("Characteristic 887b not found")
        "8586" -> le(boardType.toLong(), 4)
        "8252" -> le(versionNumber.toLong(), 8)
        "831a" -> le(newVersionNumber.toLong(), 8)
        "84c8" -> boardVersion.toByteArray(Charsets.US_ASCII)
        "7b7c" -> le(image.size.toLong(), 4)
        "7e88" -> byteArrayOf(status)
        else -> ByteArray(0)
    }

    /** Takes a write of [characteristic]; returns the status to notify, if any. */
    fun write(characteristic: String, value: ByteArray): Int? {
        when (characteristic) {
            "7c44" -> { manifest = null; image = ByteArray(0); return 0 }
            "7f3c" -> fileSize = ByteBuffer.wrap(value.copyOf(4)).order(ByteOrder.LITTLE_ENDIAN).int
            "831a" -> newVersionNumber = ByteBuffer.wrap(value.copyOf(8)).order(ByteOrder.LITTLE_ENDIAN).long.toULong()
            "7db6" -> verification = value
            "80f4" -> {
                expectedCrc = ((value[0].toInt() and 0xFF) shl 8) or (value[1].toInt() and 0xFF)
                chunkOffset = if (value.size >= 6) ByteBuffer.wrap(value, 2, 4).int else -1
            }
            "7a8c" -> return chunk(value)
        }
        return null
    }

    private fun chunk(value: ByteArray): Int {
        if (NfcChargerStandIn.crc16(value) != expectedCrc) return 2
        if (manifest == null) { manifest = value; return 0 }
        val at = if (chunkOffset >= 0) chunkOffset else image.size
        if (at != image.size) return 2
        image += value.copyOf(minOf(value.size, fileSize - image.size).coerceAtLeast(0))
        if (image.size < fileSize) return 0
        versionNumber = newVersionNumber
        return 3
    }

    private fun le(v: Long, n: Int) = ByteArray(n) { (v shr (8 * it)).toByte() }
}
