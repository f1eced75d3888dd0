/*
 * Captures a state flow, an enabled flag and a min and max value, then calls
 * SheetContentKt.CounterSection with them and the Composer given to invoke. The last constructor
 * int is not kept.
 */
package app.paymentsheet.edit;

import runtime.Composer;
import flow.MutableStateFlow;
import core.Unit;
import functions.SuspendFunction2;
import recompose.ComposeHelper;

public final class CounterContent implements SuspendFunction2 {
    public final MutableStateFlow state;
    public final boolean isEnabled;
    public final int minValue;
    public final int maxValue;

    public CounterContent(MutableStateFlow state, boolean isEnabled, int minValue, int maxValue, int i) {
        this.state = state;
        this.isEnabled = isEnabled;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // The flags come from the constant 1 rather than from any captured value, so every call
        // passes the same flags.
        int $changed = ComposeHelper.updateChangedFlags(1);
        int min = this.minValue;
        int max = this.maxValue;
        // min and max are forwarded as given, and nothing here checks that min is at most max.
        SheetContentKt.CounterSection(this.state, this.isEnabled, min, max, composer2, $changed);
        return Unit.INSTANCE;
    }
}
