/*
 * Captures a progress value, two flags, a click callback and a modifier, then calls
 * SheetContentKt.ProgressSection with them and the Composer given to invoke, returning Unit.
 */
package app.paymentsheet.edit;

import runtime.Composer;
import androidx.compose.ui.Modifier;
import core.Unit;
import kotlin.jvm.functions.Function1;
import functions.SuspendFunction2;
import recompose.ComposeHelper;

public final class ProgressContent implements SuspendFunction2 {
    public final float progress;
    public final boolean isEnabled;
    public final boolean isVisible;
    public final Function1 onClick;
    public final Modifier modifier;
    public final int changedFlags;

    public ProgressContent(float progress, boolean isEnabled, boolean isVisible, Function1 onClick, Modifier modifier, int changedFlags) {
        this.progress = progress;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // Bit 0 is set on changedFlags before updateChangedFlags, for example 2 becomes 3.
        int $changed = ComposeHelper.updateChangedFlags(this.changedFlags | 1);
        Function1 onClick2 = this.onClick;
        Modifier modifier2 = this.modifier;
        // progress is forwarded unchanged, and no range check happens here. isEnabled and
        // isVisible are both boolean, so their order matters.
        SheetContentKt.ProgressSection(this.progress, this.isEnabled, this.isVisible, onClick2, modifier2, composer2, $changed);
        return Unit.INSTANCE;
    }
}
