/*
 * Represents checksum algorithms as a sealed hierarchy. Four singleton objects carry fixed names,
 * and Custom wraps any other string. Each variant's toString returns its name.
 */
package app.modes

public sealed class ChecksumAlgorithm {

    /**
     * Data-class equality compares value. Even so, Custom("CRC32") is not equal to Crc32, because
     * nothing here maps strings onto the singleton objects.
     */
    public data class Custom(val value: String) : ChecksumAlgorithm() {
        public override fun toString(): String = value
    }

    public object Crc32 : ChecksumAlgorithm() {
        public val value: String = "CRC32"
        public override fun toString(): String = value
    }

    public object Crc32c : ChecksumAlgorithm() {
        public val value: String = "CRC32C"
        public override fun toString(): String = value
    }

    public object Sha1 : ChecksumAlgorithm() {
        public val value: String = "SHA1"
        public override fun toString(): String = value
    }

    public object Sha256 : ChecksumAlgorithm() {
        public val value: String = "SHA256"
        public override fun toString(): String = value
    }
}
