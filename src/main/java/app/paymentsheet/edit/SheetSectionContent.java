/*
 * Stores a section config, a selection callback, a modifier and two flag ints, then calls
 * SheetSectionKt.SheetSection with them and the Composer passed to invoke, returning Unit.
 */
package app.paymentsheet.edit;

import runtime.Composer;
import androidx.compose.ui.Modifier;
import core.Unit;
import kotlin.jvm.functions.Function1;
import functions.SuspendFunction2;
import recompose.ComposeHelper;

public final class SheetSectionContent implements SuspendFunction2 {
    public final SheetSectionConfig config;
    public final Function1 onSelect;
    public final Modifier modifier;
    public final int changedFlags;
    public final int extraFlags;

    public SheetSectionContent(SheetSectionConfig config, Function1 onSelect, Modifier modifier, int changedFlags, int extraFlags) {
        this.config = config;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // Only changedFlags gets bit 0 and goes through updateChangedFlags, for example 4 becomes
        // 5. extraFlags is forwarded unchanged as the last argument.
        int $changed = ComposeHelper.updateChangedFlags(this.changedFlags | 1);
        Modifier modifier2 = this.modifier;
        int extraFlags2 = this.extraFlags;
        SheetSectionKt.SheetSection(this.config, this.onSelect, modifier2, composer2, $changed, extraFlags2);
        return Unit.INSTANCE;
    }
}
