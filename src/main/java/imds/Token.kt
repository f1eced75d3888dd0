/*
 * Pairs a token's raw bytes with its expiry and compares tokens by byte contents rather than array
 * identity, so two copies of the same bytes and expiry are equal.
 */
package imds

import S5.c_2

public class Token(public val value: ByteArray, public val expires: c_2) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Token

        if (!value.contentEquals(other.value)) return false
        if (expires != other.expires) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.contentHashCode()
        result = 31*result + expires.a.hashCode()
        return result
    }

    override fun toString(): String {
        return "Token(value=${value.contentToString()}, expires=$expires)"
    }
}
