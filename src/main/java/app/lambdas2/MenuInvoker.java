/*
 * Restart callback for PanelKt.Menu, replaying it with the captured ItemEvent, PanelState and the
 * show, hide and select callbacks whenever the Compose runtime passes a Composer.
 */
package app.lambdas2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.action.ItemEvent;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

public final class MenuInvoker implements Function2 {

    public final ItemEvent owner;
    public final PanelState state;
    public final Function0 onShow;
    public final Function0 onHide;
    /**
     * Takes one argument, unlike onShow and onHide, which take none.
     */
    public final Function1 onSelect;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Flags come from the constant 1 for every instance; the constructor's changed value is
        // not stored, so it has no effect here.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        Function0 onHide = this.onHide;
        Function1 function1 = this.onSelect;
        PanelKt.Menu(this.owner, this.state, this.onShow, onHide, function1, composer, flags);
        return Unit.INSTANCE;
    }

    public MenuInvoker(ItemEvent owner, PanelState state, Function0 onShow, Function0 onHide, Function1 onSelect, int changed) {
        this.owner = owner;
        this.state = state;
        this.onShow = onShow;
        this.onHide = onHide;
        this.onSelect = onSelect;
    }
}
