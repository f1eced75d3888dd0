/*
 * Restart lambda that calls ob.j_2.d again with the captured ui state, action, modifier and both
 * flag words whenever Compose recomposes this scope; the second Function2 argument is ignored.
 */
package app.compose;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class ComposeActionB implements Function2 {
    public final ob.l uiState;
    public final Function0 onAction;
    public final Modifier modifier;
    public final int changed;
    public final int flags;

    public ComposeActionB(ob.l uiState, Function0 onAction, Modifier modifier, int flags, int changed) {
        this.uiState = uiState;
        this.onAction = onAction;
        this.modifier = modifier;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Only flags goes into the runtime's flag update, with the low force bit turned on;
        // changed is passed through untouched as the last argument.
        int level = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ob.j_2.d(uiState, onAction, modifier, composer, level, changed);
        return Unit.INSTANCE;
    }
}
