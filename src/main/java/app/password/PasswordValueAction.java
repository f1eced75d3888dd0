/*
 * Runs a three-argument callback with the current values of three captured state holders, and kind
 * decides how they are read. Kind 0 reads Compose MutableState values and discards the callback's
 * result; any other kind reads StateFlow values and returns that result.
 */
package app.password;

import kotlinx.coroutines.flow.StateFlow;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/** @noinspection unchecked
 */
public final class PasswordValueAction implements Function0 {
    public final Function3 function;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public PasswordValueAction(Function3 function, Object first, Object second, Object third,
                               int kind) {
        this.kind = kind;
        this.function = function;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        // The holders must match the kind: a StateFlow given with kind 0, or a MutableState with
        // kind 1, fails with ClassCastException. Kind 2 takes the default branch, the same as kind
        // 1.
        switch (this.kind) {
            case 0: {
                function.invoke(
                        ((MutableState) first).getValue(),
                        ((MutableState) second).getValue(),
                        ((MutableState) third).getValue());
                return Unit.INSTANCE;
            }
            default: {
                return function.invoke(
                        ((StateFlow) first).getValue(), ((StateFlow) second).getValue(),
                        ((StateFlow) third).getValue());
            }
        }
    }
}
