/*
 * Stores a label, a click callback and a modifier, then calls LabeledContentKt.LabeledAction with
 * them and the Composer passed to invoke, returning Unit. It differs from LabeledActionAltContent
 * only in the function it calls.
 */
package app.paymentsheet.edit;

import runtime.Composer;
import androidx.compose.ui.Modifier;
import core.Unit;
import functions.SuspendFunction2;
import functions.Thunk;
import recompose.ComposeHelper;

public final class LabeledActionContent implements SuspendFunction2 {
    public final String label;
    public final Thunk onClick;
    public final Modifier modifier;
    public final int changedFlags;

    public LabeledActionContent(String label, Thunk onClick, Modifier modifier, int changedFlags) {
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // Bit 0 is set on changedFlags before updateChangedFlags, for example 4 becomes 5.
        int $changed = ComposeHelper.updateChangedFlags(this.changedFlags | 1);
        Thunk onClick2 = this.onClick;
        Modifier modifier2 = this.modifier;
        LabeledContentKt.LabeledAction(this.label, onClick2, modifier2, composer2, $changed);
        return Unit.INSTANCE;
    }
}
