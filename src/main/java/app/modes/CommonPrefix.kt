/*
 * Immutable snapshot of a Builder's optional prefix, with equality, hashing and toString derived
 * from that single field. Reassigning the Builder's prefix afterwards does not change it.
 */
package app.modes

public class CommonPrefix(builder: Builder) {
    /**
     * @see [Builder.prefix]
     */
    public val prefix: String? = builder.prefix

    override fun equals(other: Any?): Boolean = this === other || other is CommonPrefix && prefix == other.prefix

    override fun hashCode(): Int = prefix?.hashCode() ?: 0

    override fun toString(): String = buildString {
        append("CommonPrefix(")
        append("prefix=$prefix")
        append(")")
    }

    public class Builder {
        public var prefix: String? = null
    }
}
