/*
 * Captures a header, a value, three flags, an action callback, three value callbacks and a
 * modifier. It calls SheetContentKt.SwitchPanelSection with them and the Composer passed to
 * invoke, returning Unit. The final constructor int is not stored.
 */
package app.paymentsheet.edit;

import runtime.Composer;
import androidx.compose.ui.Modifier;
import app.action.ViewStateEvent;
import core.Unit;
import kotlin.jvm.functions.Function1;
import functions.SuspendFunction2;
import functions.Thunk;
import recompose.ComposeHelper;

public final class SwitchPanelContent implements SuspendFunction2 {
    public final ViewStateEvent header;
    public final float value;
    public final boolean isEnabled;
    public final boolean isActive;
    public final boolean isError;
    public final Thunk onAction;
    public final Function1 onValueChange;
    public final Function1 onFormat;
    public final Function1 onSelect;
    public final Modifier modifier;

    public SwitchPanelContent(ViewStateEvent header, float value, boolean isEnabled, boolean isActive, boolean isError, Thunk onAction, Function1 onValueChange, Function1 onFormat, Function1 onSelect, Modifier modifier, int i) {
        this.header = header;
        this.value = value;
        this.isEnabled = isEnabled;
        this.isActive = isActive;
        this.isError = isError;
        this.onAction = onAction;
        this.onValueChange = onValueChange;
        this.onFormat = onFormat;
        this.onSelect = onSelect;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // The flags come from the constant 1 rather than from any captured value.
        int $changed = ComposeHelper.updateChangedFlags(1);
        ViewStateEvent header2 = this.header;
        Function1 onSelect2 = this.onSelect;
        Modifier modifier2 = this.modifier;
        // isEnabled, isActive and isError are all boolean, and onValueChange, onFormat and
        // onSelect are all Function1. Their order must match SwitchPanelSection, since swaps
        // compile.
        SheetContentKt.SwitchPanelSection(header2, this.value, this.isEnabled, this.isActive, this.isError, this.onAction, this.onValueChange, this.onFormat, onSelect2, modifier2, composer2, $changed);
        return Unit.INSTANCE;
    }
}
