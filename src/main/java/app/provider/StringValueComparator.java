/*
 * Orders any two objects by the text String.valueOf gives them, so null compares as the text
 * "null".
 */
package app.provider;

import java.util.Comparator;

public final class StringValueComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return String.valueOf(first).compareTo(String.valueOf(second));
    }

}
