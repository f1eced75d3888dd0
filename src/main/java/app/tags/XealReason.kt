/*
 * Wraps an integer reason code as a tag that is compared by value and turns into a one-entry
 * string map.
 */
package app.tags

import java.util.HashMap

class XealReason(val code: Int) : Tag {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is XealReason) return false

        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        // The code itself serves as the hash, so equal codes always hash alike.
        return code
    }

    override fun toString(): String {
        return "ErrorTag(code=$code)"
    }

    override fun asMap(): HashMap<String, String> {
        val result = hashMapOf<String, String>()
        // The code is stored as decimal text, so code 42 becomes the entry "xealError.reason" to
        // "42".
        result["xealError.reason"] = code.toString()
        return result
    }
}
