/*
 * Restart lambda that re-runs BreakerGroupItem for one breaker group and its select callback.
 */
package app.dpo;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import app.panel.model.BreakerGroup;

public final class PlanSelectAction implements Function2 {
    public final BreakerGroup plan;
    public final Function1 onSelect;

    public PlanSelectAction(BreakerGroup plan, Function1 onSelect, int changed) {
        this.plan = plan;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Flags come from the constant 1, which forces the item to run again; the constructor's
        // changed value is not used.
        int level = RecomposeScopeImplKt.updateChangedFlags(1);
        BreakerScreensKt.BreakerGroupItem(plan, onSelect, composer, level);
        return Unit.INSTANCE;
    }
}
