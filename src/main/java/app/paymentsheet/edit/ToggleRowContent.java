/*
 * Keeps a checked flag, an enabled flag and a toggle callback, then calls SheetSectionKt.ToggleRow
 * with them and the Composer passed to invoke. The constructor int is not stored.
 */
package app.paymentsheet.edit;

import runtime.Composer;
import core.Unit;
import functions.SuspendFunction2;
import functions.Thunk;
import recompose.ComposeHelper;

public final class ToggleRowContent implements SuspendFunction2 {
    public final boolean isChecked;
    public final boolean isEnabled;
    public final Thunk onToggle;

    public ToggleRowContent(boolean isChecked, boolean isEnabled, Thunk onToggle, int i) {
        this.isChecked = isChecked;
        this.isEnabled = isEnabled;
        this.onToggle = onToggle;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // The flags come from the constant 1, so every call passes the same value.
        int $changed = ComposeHelper.updateChangedFlags(1);
        boolean enabled = this.isEnabled;
        Thunk onToggle2 = this.onToggle;
        // isChecked and enabled are both boolean, so their order here must match ToggleRow's
        // parameters, and a swap would still compile.
        SheetSectionKt.ToggleRow(this.isChecked, enabled, onToggle2, composer2, $changed);
        return Unit.INSTANCE;
    }
}
