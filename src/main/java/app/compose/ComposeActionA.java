/*
 * Compose restart lambda that re-runs one composable for a recompose scope. The mode picks which
 * composable runs, and the untyped state and content fields are cast to the types that branch
 * needs.
 */
package app.compose;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import app.dpo.NetworkSetupScreenKt;

import app.panel.model.BreakerGroup;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ComposeActionA implements Function2 {
    public final int mode;
    public final Object state;
    public final Object content;

    public ComposeActionA(Object state, int changed, int mode, Object content) {
        this.mode = mode;
        this.state = state;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                // Stripe Android's payment-sheet polling screen restart lambda: a library copy, left out.
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                // Flags come from the constant 1 only, which sets the low force bit so
                // BreakerGroupRow runs again instead of skipping. The constructor's changed
                // argument is not stored.
                int level = RecomposeScopeImplKt.updateChangedFlags(1);
                NetworkSetupScreenKt.BreakerGroupRow((BreakerGroup) state, (Function2) content, composer, level);
                return Unit.INSTANCE;
            }
        }
    }
}
