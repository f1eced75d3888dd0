/*
 * Stores a label, a click callback and a modifier, then calls LabeledContentKt.LabeledActionAlt
 * with them and the Composer passed to invoke. It matches LabeledActionContent field for field;
 * only the function it calls differs.
 */
package app.paymentsheet.edit;

import runtime.Composer;
import androidx.compose.ui.Modifier;
import core.Unit;
import functions.SuspendFunction2;
import functions.Thunk;
import recompose.ComposeHelper;

public final class LabeledActionAltContent implements SuspendFunction2 {
    public final String label;
    public final Thunk onClick;
    public final Modifier modifier;
    public final int changedFlags;

    public LabeledActionAltContent(String label, Thunk onClick, Modifier modifier, int changedFlags) {
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // Bit 0 is set on changedFlags before updateChangedFlags, for example 0 becomes 1.
        int $changed = ComposeHelper.updateChangedFlags(this.changedFlags | 1);
        Thunk onClick2 = this.onClick;
        Modifier modifier2 = this.modifier;
        LabeledContentKt.LabeledActionAlt(this.label, onClick2, modifier2, composer2, $changed);
        return Unit.INSTANCE;
    }
}
