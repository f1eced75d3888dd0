/*
 * Restart callback for FieldsKt.Toggle, replaying it with the captured checked and enabled flags,
 * shape, label and modifier each time the Compose runtime supplies a Composer.
 */
package app.lambdas2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ToggleInvoker implements Function2 {

    public final boolean checked;
    public final boolean enabled;
    public final ToggleShape shape;
    public final bc.u_2 label;
    public final Modifier modifier;
    /**
     * Changed mask from the original Toggle call; each instance keeps its own, unlike the
     * callbacks here that use a fixed constant.
     */
    public final int changed;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set on top of the mask before updateChangedFlags, so 10 becomes 11.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        bc.u_2 label = this.label;
        Modifier modifier = this.modifier;
        FieldsKt.Toggle(this.checked, this.enabled, this.shape, label, modifier, composer, flags);
        return Unit.INSTANCE;
    }

    public ToggleInvoker(boolean checked, boolean enabled, ToggleShape shape, bc.u_2 label, Modifier modifier, int changed) {
        this.checked = checked;
        this.enabled = enabled;
        this.shape = shape;
        this.label = label;
        this.modifier = modifier;
        this.changed = changed;
    }
}
