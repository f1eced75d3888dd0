/*
 * Encodes bytes into an unpadded Base64 string, taking each character from
 * Base64Utils.encodeSextet. It also wraps an existing string without checking it, and compares
 * equal to any Base64Value holding the same text. Decoding comes from the Base64Value base class.
 */
package codec;

public final class Base64Encoded extends Base64Value {
    public Base64Encoded(String str) {
        super(str);
    }

    // Encodes without padding characters.
    public static Base64Encoded encode(byte[] data) {
        // Stays 0 unless two tail bytes remain, so a one-byte tail is filled with zero bits.
        int low = 0;
        int length;
        String str;
        // A null array is treated like an empty one and encodes to an empty string.
        if (data != null) {
            length = data.length;
        } else {
            length = 0;
        }
        if (length == 0) {
            str = "";
        } else {
            int groups = length / 3;
            int fullLength = groups * 3;
            int outputLength;
            if (length == 0) {
                outputLength = 0;
            } else {
                // Gives four characters per full 3-byte group plus remainder + 1 for a partial
                // group. For example, 5 bytes give 1 group of 4 characters plus 2 + 1 more, 7 in
                // all.
                outputLength = groups << 2;
                int remainder = length % 3;
                if (remainder != 0) {
                    outputLength = outputLength + remainder + 1;
                }
            }
            byte[] encoded = new byte[outputLength];
            int inputIndex = 0;
            int outputIndex = 0;
            while (inputIndex < fullLength) {
                // Packs three bytes into a 24-bit big-endian int, then emits its four 6-bit slices
                // from the highest down.
                int bits = (data[inputIndex] & 0xff) << 16 | (data[inputIndex + 1] & 0xff) << 8 | data[inputIndex + 2] & 0xff;
                inputIndex += 3;
                encoded[outputIndex] = Base64Utils.encodeSextet(bits >>> 18 & 0x3f);
                encoded[outputIndex + 1] = Base64Utils.encodeSextet(bits >>> 12 & 0x3f);
                encoded[outputIndex + 2] = Base64Utils.encodeSextet(bits >>> 6 & 0x3f);
                encoded[outputIndex + 3] = Base64Utils.encodeSextet(bits & 0x3f);
                outputIndex += 4;
            }
            int remaining = length - fullLength;
            if (remaining > 0) {
                // Places the first tail byte at bits 10-17, so tail >> 12 yields its top six bits.
                // A second byte lands at bits 2-9, leaving the lowest two bits of the last
                // character zero.
                int high = (data[fullLength] & 0xff) << 10;
                if (remaining == 2) {
                    low = (data[length - 1] & 0xff) << 2;
                }
                int tail = high | low;
                if (remaining == 2) {
                    encoded[outputLength - 3] = Base64Utils.encodeSextet(tail >> 12);
                    encoded[outputLength - 2] = Base64Utils.encodeSextet(tail >>> 6 & 0x3f);
                    encoded[outputLength - 1] = Base64Utils.encodeSextet(tail & 0x3f);
                } else {
                    encoded[outputLength - 2] = Base64Utils.encodeSextet(tail >> 12);
                    encoded[outputLength - 1] = Base64Utils.encodeSextet(tail >>> 6 & 0x3f);
                }
            }
            // The encoded bytes are turned into text using UTF-8.
            str = new String(encoded, CharsetHolder.UTF_8);
        }
        return new Base64Encoded(str);
    }

    /**
     * Unlike the constructor, which throws on null, this returns null for a null string.
     */
    public static Base64Encoded fromString(String str) {
        if (str == null) {
            return null;
        }
        return new Base64Encoded(str);
    }

    @Override
    public final boolean equals(Object obj) {
        // Accepts any Base64Value, so equality here is symmetric with Base64Value.equals.
        if ((obj instanceof Base64Value) && this.value.equals(((Base64Value) obj).value)) {
            return true;
        }
        return false;
    }
}
