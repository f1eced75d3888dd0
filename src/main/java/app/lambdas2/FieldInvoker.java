/*
 * Restart callback for FieldsKt.Field. It keeps the ten arguments of one Field call plus that
 * call's changed mask, and on each invocation by the Compose runtime it replays the call with the
 * given Composer and updated flags. No defaults mask is stored, so Field receives the changed
 * flags as its final argument.
 */
package app.lambdas2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class FieldInvoker implements Function2 {

    public final boolean enabled;
    public final boolean readOnly;
    public final int maxLines;
    public final String placeholder;
    public final bc.u_2 colors;
    public final String label;
    public final String value;
    public final boolean singleLine;
    public final Function0 leadingIcon;
    public final Modifier modifier;
    /**
     * Changed mask from the original call; invoke sets bit 0 and runs it through
     * updateChangedFlags, so 2 becomes 3.
     */
    public final int changed;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function0 leadingIcon = this.leadingIcon;
        Modifier modifier = this.modifier;
        // placeholder, label and value are all Strings, so only their position here, not the
        // compiler, ties each one to the right Field parameter.
        FieldsKt.Field(this.enabled, this.readOnly, this.maxLines, this.placeholder, this.colors, this.label, this.value, this.singleLine, leadingIcon, modifier, composer, flags);
        return Unit.INSTANCE;
    }

    public FieldInvoker(boolean enabled, boolean readOnly, int maxLines, String placeholder, bc.u_2 colors, String label, String value, boolean singleLine, Function0 leadingIcon, Modifier modifier, int changed) {
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.maxLines = maxLines;
        this.placeholder = placeholder;
        this.colors = colors;
        this.label = label;
        this.value = value;
        this.singleLine = singleLine;
        this.leadingIcon = leadingIcon;
        this.modifier = modifier;
        this.changed = changed;
    }
}
