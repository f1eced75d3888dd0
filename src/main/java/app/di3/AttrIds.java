/*
 * Holds a single int value in a public static array.
 */
package app.di3;

public final class AttrIds {
    public static final int[] attrs = {2130970039};
}
