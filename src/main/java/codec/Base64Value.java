/*
 * Holds a non-null Base64 string and decodes it on demand into bytes or an unsigned BigInteger.
 * Decoding accepts both the standard and URL-safe alphabets and skips any other character.
 * Equality and hashing depend only on the string.
 */
package codec;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Arrays;

public class Base64Value implements Serializable {

    public final String value;

    public Base64Value(String str) {
        if (str == null) {
            throw new IllegalArgumentException("The Base64 value must not be null");
        }
        this.value = str;
    }

    public final byte[] decode() {
        String str = this.value;
        // An empty value decodes to an empty array.
        if (str == null || str.isEmpty()) {
            return new byte[0];
        }
        byte[] bytes = str.getBytes(CharsetHolder.UTF_8);
        int length = bytes.length;
        // Sets an upper bound of 6 bits per character. For example, 8 characters give 48 bits, 6
        // bytes. Skipped characters make the real output shorter, and the copyOf at the end trims
        // it.
        long capacity = length * 6L >> 3;
        int outputSize = (int) capacity;
        if (outputSize != capacity) {
            throw new IllegalArgumentException(capacity + " cannot be cast to int without changing its value.");
        }
        byte[] decoded = new byte[outputSize];
        int position = 0;
        int outputLength = 0;
        while (position < bytes.length) {
            int count = 0;
            int bits = 0;
            // Gathers up to four valid characters into one 24-bit group. Invalid characters such
            // as '=' advance position without counting, so they are ignored rather than rejected.
            while (count < 4) {
                if (position >= length) {
                    break;
                }
                byte b = bytes[position];
                position++;
                // Branch-free mapping of a standard or URL-safe Base64 character to its 6-bit value, or -1 if invalid.
                int upperMask = Base64Utils.greaterMask$luhn(b, 64) & Base64Utils.lessMask$luhn(b, 91);
                int lowerMask = Base64Utils.greaterMask$luhn(b, 96) & Base64Utils.lessMask$luhn(b, 123);
                int digitMask = Base64Utils.greaterMask$luhn(b, 47) & Base64Utils.lessMask$luhn(b, 58);
                boolean valid = false;
                int plusMask = Base64Utils.equalMask$luhn(b, 45) | Base64Utils.equalMask$luhn(b, 43);
                int slashMask = Base64Utils.equalMask$luhn(b, 95) | Base64Utils.equalMask$luhn(b, 47);
                // For example, 'A' gives 0, 'a' gives 26 (97 - 71), '0' gives 52 (48 + 4), '+' or
                // '-' gives 62, and '/' or '_' gives 63.
                int sextet = Base64Utils.selectIfMask$luhn(upperMask, b - 65, 0) | Base64Utils.selectIfMask$luhn(lowerMask, b - 71, 0) | Base64Utils.selectIfMask$luhn(digitMask, b + 4, 0) | Base64Utils.selectIfMask$luhn(plusMask, 62, 0) | Base64Utils.selectIfMask$luhn(slashMask, 63, 0) | Base64Utils.selectIfMask$luhn(upperMask | lowerMask | digitMask | plusMask | slashMask, 0, -1);
                if (sextet >= 0) {
                    valid = true;
                }
                if (valid) {
                    // The first character fills bits 18-23, the second 12-17, the third 6-11 and
                    // the fourth 0-5.
                    bits |= sextet << (18 - (count * 6));
                    count++;
                }
            }
            // A group of one character carries only 6 bits, less than a byte, and is dropped.
            // Groups of 2, 3 or 4 characters yield 1, 2 or 3 bytes.
            if (count >= 2) {
                int next = outputLength + 1;
                decoded[outputLength] = (byte) (bits >> 16);
                if (count >= 3) {
                    int third = next + 1;
                    decoded[next] = (byte) (bits >> 8);
                    if (count >= 4) {
                        decoded[third] = (byte) bits;
                        next = third + 1;
                    } else {
                        next = third;
                    }
                }
                outputLength = next;
            }
        }
        return Arrays.copyOf(decoded, outputLength);
    }

    public final BigInteger toBigInteger() {
        // Signum 1 reads the decoded bytes as an unsigned big-endian magnitude, so a set leading
        // bit does not make the number negative. Empty input gives zero.
        return new BigInteger(1, decode());
    }

    @Override
    public boolean equals(Object obj) {
        // Any Base64Value subclass with the same string matches here.
        if ((obj instanceof Base64Value) && this.value.equals(((Base64Value) obj).value)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same string that equals compares, so equal instances of different subclasses
        // share a hash.
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
