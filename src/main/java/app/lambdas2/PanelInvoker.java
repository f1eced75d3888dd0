/*
 * Restart callback for PanelKt.Panel. The constructor captures the eleven values of one Panel
 * call, and each invocation by the Compose runtime replays that call with the given Composer. The
 * flags are built from a fixed constant, not from any value passed to the constructor.
 */
package app.lambdas2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import app.action.ItemEvent;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

public final class PanelInvoker implements Function2 {

    /**
     * The constructor stores this reference directly, so edits to the list before a restart reach
     * the replayed Panel call.
     */
    public final ArrayList items;
    public final ItemEvent owner;
    public final PanelState state;
    public final hb.e_2 spec;
    public final boolean expanded;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final Function1 onSelect;
    public final Function1 onChange;
    public final bc.u_2 colors;
    public final Modifier modifier;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The same constant 1073741825 is used for every instance, regardless of the constructor's
        // changed argument, so editing it changes the flags that every restart of Panel sees.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1073741825);
        ArrayList arrayList = this.items;
        bc.u_2 colors = this.colors;
        Modifier modifier = this.modifier;
        PanelKt.Panel(arrayList, this.owner, this.state, this.spec, this.expanded, this.onOpen, this.onClose, this.onSelect, this.onChange, colors, modifier, composer, flags);
        return Unit.INSTANCE;
    }

    public PanelInvoker(ArrayList items, ItemEvent owner, PanelState state, hb.e_2 spec, boolean expanded, Function0 onOpen, Function0 onClose, Function1 onSelect, Function1 onChange, bc.u_2 colors, Modifier modifier, int changed) {
        this.items = items;
        this.owner = owner;
        this.state = state;
        this.spec = spec;
        this.expanded = expanded;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.colors = colors;
        this.modifier = modifier;
    }
}
