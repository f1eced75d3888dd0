/*
 * Restart lambda that re-runs MapSetupScreenKt.MapSetupScreen with a title, an option list and
 * confirm and dismiss callbacks.
 */
package app.dpo;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class DialogContent implements Function2 {
    public final String title;
    public final List options;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final int flags;

    public DialogContent(String title, List options, Function0 onConfirm, Function0 onDismiss, int flags) {
        this.title = title;
        this.options = options;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // The stored flags keep their bits and gain the low force bit, so the screen runs again
        // rather than skipping on unchanged inputs.
        int level = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        MapSetupScreenKt.MapSetupScreen(title, options, onConfirm, onDismiss, composer, level);
        return Unit.INSTANCE;
    }
}
