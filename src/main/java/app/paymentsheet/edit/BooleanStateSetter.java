/*
 * Writes a fixed Boolean into a mutable state holder each time it runs, with the value chosen by
 * an int given at construction.
 */
package app.paymentsheet.edit;

import runtime.MutableStateHolder;
import core.Unit;
import functions.Thunk;

public final class BooleanStateSetter implements Thunk {
    public final int mode;
    public final MutableStateHolder flagState;

    /**
     * The constructor takes the holder first and the mode second, the reverse of the field order.
     */
    public BooleanStateSetter(MutableStateHolder flagState, int i) {
        this.mode = i;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        // Mode 0 writes false, and every other value writes true, for example 1 or -2.
        switch (this.mode) {
            case 0: {
                Boolean value = Boolean.FALSE;
                this.flagState.setValue(value);
                return Unit.INSTANCE;
            }
            default: {
                Boolean value2 = Boolean.TRUE;
                this.flagState.setValue(value2);
                return Unit.INSTANCE;
            }
        }
    }
}
