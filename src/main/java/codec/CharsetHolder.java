/*
 * Holds the UTF-8 charset shared by the Base64 encoding and decoding code.
 */
package codec;

import java.nio.charset.Charset;

public final class CharsetHolder {

    public static final Charset UTF_8;

    static {
        Charset forName = Charset.forName("UTF-8");
        UTF_8 = forName;
    }
}
