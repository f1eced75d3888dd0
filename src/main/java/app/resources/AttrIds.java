/*
 * Keeps two fixed-order arrays of ids: three entries in themeAttrs and two in layoutAttrs.
 */
package app.resources;

/**
 * Attribute resource id arrays.
 */
public final class AttrIds {

    public static final int[] themeAttrs = {
        0x7f040475,
        0x7f040476,
        0x7f040477,
    };

public static final int[] layoutAttrs = {
        0x7f040188,
        0x7f040189
};

}
