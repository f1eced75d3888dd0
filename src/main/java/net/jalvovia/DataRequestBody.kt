/*
 * Compares and hashes by the contents of the byte array rather than by array identity, so equal
 * payloads are equal bodies.
 */
package net.jalvovia

class DataRequestBody(val byteArray: ByteArray) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataRequestBody) return false
        return byteArray.contentEquals(other.byteArray)
    }

    override fun hashCode() = byteArray.contentHashCode() * 31

    override fun toString() = "DataRequestBody(byteArray=${byteArray.contentToString()}, contentType=null)"
}
