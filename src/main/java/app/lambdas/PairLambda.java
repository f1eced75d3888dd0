/*
 * Replays one of three Compose calls chosen by kind, using two captured objects whose types depend
 * on kind. Kind 0 sends an AnalyticsPayload with a Modifier through AnalyticsSink.send. Kind 1
 * does nothing and returns Unit. Any other kind draws a removable BreakerGroup row with a
 * Function1 callback.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.panel.model.BreakerGroup;
import app.dpo.NetworkSetupScreensKt;
import codec.AnalyticsSink;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PairLambda implements Function2 {
    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * changed is ignored; each branch supplies its own fixed mask, 49 for kind 0 and 1 for the
     * default branch.
     */
    public PairLambda(Object state, int changed, int kind, Object content) {
        this.kind = kind;
        this.first = state;
        this.second = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer $composer = (Composer) obj;
        ((Integer) obj2).getClass();

        // first and second are cast only inside the chosen branch, so kind 1 accepts objects of
        // any type.
        switch (kind) {
            case 0:
                AnalyticsSink.send((AnalyticsPayload) this.first, (Modifier) this.second, $composer, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            case 1:
                // Stripe Android's customer-sheet saved-option row restart lambda: a library copy, left out.
                return Unit.INSTANCE;
            default:
                NetworkSetupScreensKt.RemovableBreakerGroupRow((BreakerGroup) this.first, (Function1) this.second, $composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
