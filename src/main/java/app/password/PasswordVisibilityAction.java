/*
 * Changes a Compose boolean state when invoked: kind 0 flips the stored value, and every other
 * kind forces it to false.
 */
package app.password;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** @noinspection unchecked
 */
public final class PasswordVisibilityAction implements Function0 {
    public final MutableState state;
    public final int kind;

    public PasswordVisibilityAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Turns true into false and false into true; the state must hold a non-null
                // Boolean, or the unboxing fails.
                state.setValue(!((Boolean) state.getValue()));
                return Unit.INSTANCE;
            }
            default: {
                state.setValue(false);
                return Unit.INSTANCE;
            }
        }
    }
}
