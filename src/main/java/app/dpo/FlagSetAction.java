/*
 * Click action that writes a fixed Boolean into a shared MutableState flag.
 */
package app.dpo;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class FlagSetAction implements Function0 {
    public final int mode;
    public final MutableState flag;

    public FlagSetAction(MutableState value, int changed) {
        this.mode = changed;
        this.flag = value;
    }

    @Override
    public final Object invoke() {
        // Only mode 1 clears the flag. Mode 0 and every other value, for example 2, set it to
        // true, so the constructor's second argument acts as a clear-or-set switch.
        switch (mode) {
            case 0: {
                Boolean value = Boolean.TRUE;
                flag.setValue(value);
                return Unit.INSTANCE;
            }
            case 1:
                flag.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default: {
                Boolean value = Boolean.TRUE;
                flag.setValue(value);
                return Unit.INSTANCE;
            }
        }
    }
}
