/*
 * Models storage class names as a sealed hierarchy. Nine singleton objects each hold a fixed
 * string, and Unknown keeps any other string as given. fromValue turns a string into its matching
 * variant, and value and toString give that same string back. So fromValue(x).value equals x for
 * every input.
 */
package app.modes

public sealed class StorageClass {
    /**
     * Every variant supplies this string, and each toString returns it unchanged.
     */
    public abstract val value: String

    /**
     * Unknown("STANDARD") can be built but is not equal to Standard. Create instances through
     * fromValue so that known names always land on their objects.
     */
    public data class Unknown(override val value: String) : StorageClass() {
        public override fun toString(): String = value
    }

    public companion object {
        /**
         * Matching is exact and case-sensitive. "GLACIER" gives Glacier, while "glacier" or
         * "GLACIER " falls through to Unknown, so unrecognized input never throws.
         */
        public fun fromValue(str: String): StorageClass = when (str) {
            "ONEZONE_IA" -> OneZoneIa
            "DEEP_ARCHIVE" -> DeepArchive
            "REDUCED_REDUNDANCY" -> ReducedRedundancy
            "GLACIER" -> Glacier
            "OUTPOSTS" -> Outposts
            "STANDARD_IA" -> StandardIa
            "INTELLIGENT_TIERING" -> IntelligentTiering
            "STANDARD" -> Standard
            "GLACIER_IR" -> GlacierIr
            else -> Unknown(str)
        }
    }

    public object DeepArchive : StorageClass() {
        public override val value: String = "DEEP_ARCHIVE"
        public override fun toString(): String = value
    }

    public object Glacier : StorageClass() {
        public override val value: String = "GLACIER"
        public override fun toString(): String = value
    }

    public object GlacierIr : StorageClass() {
        public override val value: String = "GLACIER_IR"
        public override fun toString(): String = value
    }

    public object IntelligentTiering : StorageClass() {
        public override val value: String = "INTELLIGENT_TIERING"
        public override fun toString(): String = value
    }

    public object OneZoneIa : StorageClass() {
        public override val value: String = "ONEZONE_IA"
        public override fun toString(): String = value
    }

    public object Outposts : StorageClass() {
        public override val value: String = "OUTPOSTS"
        public override fun toString(): String = value
    }

    public object ReducedRedundancy : StorageClass() {
        public override val value: String = "REDUCED_REDUNDANCY"
        public override fun toString(): String = value
    }

    public object Standard : StorageClass() {
        public override val value: String = "STANDARD"
        public override fun toString(): String = value
    }

    public object StandardIa : StorageClass() {
        public override val value: String = "STANDARD_IA"
        public override fun toString(): String = value
    }
}
