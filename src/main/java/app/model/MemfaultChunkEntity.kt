/*
 * Holds one byte chunk tied to a device id.
 */
package app.model

class MemfaultChunkEntity(val id: Int, val deviceId: String, val data: ByteArray) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemfaultChunkEntity) return false

        if (id != other.id) return false
        if (deviceId != other.deviceId) return false
        // A ByteArray's own equals checks identity, so contentEquals compares byte by byte
        // instead, and contentHashCode below keeps hashing consistent.
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }

    /**
     * contentToString prints each byte as a signed decimal.
     */
    override fun toString(): String {
        return "MemfaultChunkEntity(" +
                "id=$id, " +
                "deviceId=$deviceId, " +
                "data=${data.contentToString()})"
    }

}
