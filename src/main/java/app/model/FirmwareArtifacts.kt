/*
 * Describes one firmware artifact, with value equality over its protocol, identifiers, version and
 * optional file name.
 */
package app.model

class FirmwareArtifacts(
    val otaProtocol: Int,
    val artifactId: String,
    val version: String,
    val versionId: String,
    val fileName: String?,
) {
    /**
     * All five fields must match, and the order they are checked in does not change the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FirmwareArtifacts) return false

        if (artifactId != other.artifactId) return false
        if (version != other.version) return false
        if (versionId != other.versionId) return false
        if (otaProtocol != other.otaProtocol) return false
        if (fileName != other.fileName) return false

        return true
    }

    /**
     * Folds the same five fields as equals, multiplying by 31 at each step; a null fileName
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = artifactId.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + versionId.hashCode()
        result = 31 * result + otaProtocol.hashCode()
        result = 31 * result + (fileName?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, showing a null fileName as the text null.
     */
    override fun toString(): String {
        return "FirmwareArtifacts(" +
                "artifactId=$artifactId, " +
                "version=$version, " +
                "versionId=$versionId, " +
                "otaProtocol=$otaProtocol, " +
                "fileName=$fileName)"
    }

}
