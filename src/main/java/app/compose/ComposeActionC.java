/*
 * Restart lambda that calls ob.j_2.a again with the captured amount, select callback and modifier
 * whenever Compose recomposes this scope.
 */
package app.compose;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class ComposeActionC implements Function2 {
    public final long amount;
    public final Function0 onSelect;
    public final Modifier modifier;
    public final int flags;
    public final int changed;

    public ComposeActionC(long amount, Function0 onSelect, Modifier modifier, int flags, int changed) {
        this.amount = amount;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // The roles are swapped compared with ComposeActionB. Here the changed field, with the low
        // force bit set, becomes the runtime flags, while flags is handed over unchanged in the
        // fourth position.
        int level = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        Modifier modifier = this.modifier;
        int changed = this.flags;
        ob.j_2.a(amount, onSelect, modifier, changed, composer, level);
        return Unit.INSTANCE;
    }
}
