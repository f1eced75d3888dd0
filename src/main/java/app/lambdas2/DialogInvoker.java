/*
 * Restart callback for DialogsKt.Dialog. The constructor captures the twelve values of one Dialog
 * call, and each invocation with a Composer replays that call. Fresh changed flags are derived
 * from the stored mask, and the defaults mask is passed through as is. The runtime's second
 * argument is only cast to Integer.
 */
package app.lambdas2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class DialogInvoker implements Function2 {

    public final boolean visible;
    public final boolean cancelable;
    public final boolean dismissOnClick;
    public final h0.b_2 title;
    public final String message;
    public final String confirmText;
    public final Function0 onConfirm;
    public final String dismissText;
    public final Modifier modifier;
    public final h0.b_2 icon;
    /**
     * Changed mask of the original call; invoke ORs in 1 before updateChangedFlags, so 8 becomes
     * 9.
     */
    public final int changed;
    /**
     * Handed straight to Dialog as its last argument, without the rewriting that changed receives.
     */
    public final int defaults;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        h0.b_2 title = this.title;
        h0.b_2 icon = this.icon;
        int defaults = this.defaults;
        // The argument order must match Dialog's parameter list exactly: title and icon share the
        // h0.b_2 type, and the three text values are all Strings, so a swap would still compile.
        DialogsKt.Dialog(this.visible, this.cancelable, this.dismissOnClick, title, this.message, this.confirmText, this.onConfirm, this.dismissText, this.modifier, icon, composer, flags, defaults);
        return Unit.INSTANCE;
    }

    public DialogInvoker(boolean visible, boolean cancelable, boolean dismissOnClick, h0.b_2 title, String message, String confirmText, Function0 onConfirm, String dismissText, Modifier modifier, h0.b_2 icon, int changed, int defaults) {
        this.visible = visible;
        this.cancelable = cancelable;
        this.dismissOnClick = dismissOnClick;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.onConfirm = onConfirm;
        this.dismissText = dismissText;
        this.modifier = modifier;
        this.icon = icon;
        this.changed = changed;
        this.defaults = defaults;
    }
}
