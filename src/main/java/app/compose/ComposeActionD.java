/*
 * Restart lambda that calls ob.j_2.b again with the captured action and modifier whenever Compose
 * recomposes this scope.
 */
package app.compose;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class ComposeActionD implements Function2 {
    public final Function0 onAction;
    public final Modifier modifier;
    public final int flags;

    public ComposeActionD(Function0 onAction, Modifier modifier, int changed) {
        this.onAction = onAction;
        this.modifier = modifier;
        // The constructor's changed argument is kept as flags. With the low force bit ORed in, it
        // becomes the flags for the repeat call.
        this.flags = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int level = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ob.j_2.b(onAction, modifier, composer, level);
        return Unit.INSTANCE;
    }
}
