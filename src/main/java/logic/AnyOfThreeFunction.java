package logic;

import kotlin.jvm.functions.Function3;

/**
 * Returns true when any of the three boolean arguments is true.
 */
public final class AnyOfThreeFunction implements Function3 {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        return ((Boolean)p1).booleanValue() || ((Boolean)p2).booleanValue() || ((Boolean)p3).booleanValue();
    }
}
