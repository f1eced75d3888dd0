/*
 * Replays a FormDialog call as a two-argument function. The captured dialog state, item set,
 * callbacks, modifier and two int arguments are forwarded as they are, with the Composer taken
 * from the first argument and the flags built from the captured changed bits.
 */
package app.ui.dropdown;

import androidx.compose.ui.Modifier;

import recompose.ChangedFlags;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** {@code FormDialog} dispatch lambda. */
public final class FormDialogLambda implements SuspendFunction2 {
    public final boolean enabled;
    public final FormDialogState state;
    public final java.util.Set items;
    public final ItemCallbacks options;
    public final Modifier modifier;
    /**
     * flagA and flagB are forwarded as ordinary FormDialog arguments before the Composer; only
     * changed feeds the flag value.
     */
    public final int flagA;
    public final int flagB;
    public final int changed;

    public FormDialogLambda(boolean enabled, FormDialogState state, java.util.Set items, ItemCallbacks options,
                     Modifier modifier, int flagA, int flagB, int changed) {
        this.enabled = enabled;
        this.state = state;
        this.items = items;
        this.options = options;
        this.modifier = modifier;
        this.flagA = flagA;
        this.flagB = flagB;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).getClass();
        // OR-ing in 1 means a changed of 8 reaches updateChangedFlags as 9.
        int tuchangedf = ChangedFlags.updateChangedFlags(changed | 1);
        boolean enabled = this.enabled;
        FormDialogState state = this.state;
        java.util.Set items = this.items;
        ItemCallbacks options = this.options;
        Modifier modifier = this.modifier;
        int flagA = this.flagA;
        int flagB = this.flagB;
        FormDialogKt.FormDialog(enabled, state, items, options, modifier, flagA, flagB, composer, tuchangedf);
        return Unit.INSTANCE;
    }
}
