/*
 * Restart lambda that re-runs BreakerScreensKt.MapSetupScreen, a different function from the
 * MapSetupScreenKt.MapSetupScreen used by DialogContent. It passes a title, a subtitle supplier,
 * an item list and select, confirm and cancel callbacks.
 */
package app.dpo;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

public final class SelectionDialogContent implements Function2 {
    public final String title;
    public final Function0 subtitle;
    public final List items;
    public final Function1 onSelect;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    public final int flags;

    public SelectionDialogContent(String title, Function0 subtitle, List items, Function1 onSelect, Function0 onConfirm, Function0 onCancel, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.items = items;
        this.onSelect = onSelect;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Unlike most lambdas here, the stored flags are carried into the update, with only the
        // low force bit added.
        int level = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        BreakerScreensKt.MapSetupScreen(title, subtitle, items, onSelect, onConfirm, onCancel, composer, level);
        return Unit.INSTANCE;
    }
}
