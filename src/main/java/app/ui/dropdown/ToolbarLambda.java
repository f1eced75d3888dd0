/*
 * Replays a Toolbar call. The captured enabled flag, item source, modifier, item set, callbacks
 * and three int arguments are forwarded, with the Composer from invoke and flags built from
 * changed.
 */
package app.ui.dropdown;

import androidx.compose.ui.Modifier;

import recompose.ChangedFlags;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** {@code Toolbar} dispatch lambda. */
public final class ToolbarLambda implements SuspendFunction2 {
    public final boolean enabled;
    public final ListItemSource state;
    public final Modifier modifier;
    public final java.util.Set items;
    public final ItemCallbacks options;
    /**
     * flagA and flagB go before the Composer in the Toolbar call; they are not combined with
     * changed.
     */
    public final int flagA;
    public final int flagB;
    public final int changed;
    /**
     * Passed last, after the derived flags, and never altered.
     */
    public final int flagC;

    public ToolbarLambda(boolean enabled, ListItemSource state, Modifier modifier, java.util.Set items,
                  ItemCallbacks options, int flagA, int flagB, int changed, int flagC) {
        this.enabled = enabled;
        this.state = state;
        this.modifier = modifier;
        this.items = items;
        this.options = options;
        this.flagA = flagA;
        this.flagB = flagB;
        this.changed = changed;
        this.flagC = flagC;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).getClass();
        // Setting bit 0 makes a changed of 12 arrive as 13.
        int tuchangedf = ChangedFlags.updateChangedFlags(changed | 1);
        boolean enabled = this.enabled;
        ListItemSource state = this.state;
        Modifier modifier = this.modifier;
        java.util.Set items = this.items;
        ItemCallbacks options = this.options;
        int flagA = this.flagA;
        int flagB = this.flagB;
        int flagC = this.flagC;
        // flagA, flagB and the derived flags sit next to each other in the signature, so
        // misordering them would still compile.
        ToolbarKt.Toolbar(enabled, state, modifier, items, options, flagA, flagB, composer, tuchangedf, flagC);
        return Unit.INSTANCE;
    }
}
