/*
 * Restart lambda that re-runs BreakerGroupPanel for one breaker group with the captured modifier
 * and h0.b_2 value.
 */
package app.dpo;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import app.panel.model.BreakerGroup;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ItemContent implements Function2 {
    public final Modifier modifier;
    public final BreakerGroup item;
    public final h0.b_2 state;
    public final int flags;

    public ItemContent(Modifier modifier, BreakerGroup item, h0.b_2 content, int changed) {
        this.modifier = modifier;
        this.item = item;
        this.state = content;
        this.flags = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // The constructor's changed argument, kept as flags, is reused here with the low force bit
        // added so the panel executes again.
        int level = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        h0.b_2 content = this.state;
        NetworkSetupScreenKt.BreakerGroupPanel(modifier, item, content, composer, level);
        return Unit.INSTANCE;
    }
}
