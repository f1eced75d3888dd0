/*
 * Snapshots the Builder's requestCharged at construction. Equality, hashing and toString all
 * depend on that one field alone.
 */
package app.modes

public class AbortMultipartUploadResponse(builder: Builder) {
    public val requestCharged: InstallStage? = builder.requestCharged

    override fun equals(other: Any?): Boolean = this === other || other is AbortMultipartUploadResponse &&
        requestCharged == other.requestCharged

    override fun hashCode(): Int {
        // A null requestCharged hashes to 0, which matches equals: it treats two null fields as
        // equal.
        var result = requestCharged?.hashCode() ?: 0
        return result
    }

    override fun toString(): String = "AbortMultipartUploadResponse(" +
        "requestCharged=$requestCharged" +
        ")"

    public class Builder {
        public var requestCharged: InstallStage? = null
    }
}
