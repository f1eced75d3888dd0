/*
 * Restart callback for SwitchRowKt.SwitchRow. It captures four booleans, the ItemEvent and two
 * one-argument callbacks from one call, and replays that call with the runtime's Composer each
 * time it is invoked.
 */
package app.lambdas2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.action.ItemEvent;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

public final class SwitchInvoker implements Function2 {

    public final boolean checked;
    public final boolean enabled;
    public final boolean required;
    public final boolean active;
    public final ItemEvent owner;
    public final Function1 onCheckedChange;
    public final Function1 onChange;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Fixed flags from the constant 1; the constructor's changed value plays no part.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        Function1 function1 = this.onCheckedChange;
        Function1 function12 = this.onChange;
        // checked, enabled, required and active are all booleans, so only their position keeps
        // them apart; the constructor and this call use the same order.
        SwitchRowKt.SwitchRow(this.checked, this.enabled, this.required, this.active, this.owner, function1, function12, composer, flags);
        return Unit.INSTANCE;
    }

    public SwitchInvoker(boolean checked, boolean enabled, boolean required, boolean active, ItemEvent owner, Function1 onCheckedChange, Function1 onChange, int changed) {
        this.checked = checked;
        this.enabled = enabled;
        this.required = required;
        this.active = active;
        this.owner = owner;
        this.onCheckedChange = onCheckedChange;
        this.onChange = onChange;
    }
}
