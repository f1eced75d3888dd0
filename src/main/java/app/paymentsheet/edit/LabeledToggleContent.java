/*
 * Captures the arguments of one LabeledContentKt.LabeledToggle call, an enabled and a checked
 * flag, a title id and text, a toggle callback and a modifier, and makes that call with the
 * Composer given to invoke. The last constructor int is not stored.
 */
package app.paymentsheet.edit;

import runtime.Composer;
import androidx.compose.ui.Modifier;
import core.Unit;
import functions.SuspendFunction2;
import functions.Thunk;
import recompose.ComposeHelper;

public final class LabeledToggleContent implements SuspendFunction2 {
    public final boolean enabled;
    public final boolean checked;
    public final int titleRes;
    public final String title;
    public final Thunk onToggle;
    public final Modifier modifier;

    public LabeledToggleContent(boolean enabled, boolean checked, int titleRes, String title, Thunk onToggle, Modifier modifier, int i) {
        this.enabled = enabled;
        this.checked = checked;
        this.titleRes = titleRes;
        this.title = title;
        this.onToggle = onToggle;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // The flags are built from the constant 1, not from a captured value.
        int $changed = ComposeHelper.updateChangedFlags(1);
        Thunk onToggle2 = this.onToggle;
        Modifier modifier2 = this.modifier;
        // enabled and checked are both boolean, so their order must match LabeledToggle's
        // parameters, and a swap would still compile.
        LabeledContentKt.LabeledToggle(this.enabled, this.checked, this.titleRes, this.title, onToggle2, modifier2, composer2, $changed);
        return Unit.INSTANCE;
    }
}
