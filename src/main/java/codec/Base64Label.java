/*
 * Wraps a string as a TextValue subtype with no added behaviour.
 */
package codec;

import encoding.TextValue;

public final class Base64Label extends TextValue {
    public Base64Label(String str) {
        super(str);
    }
}
