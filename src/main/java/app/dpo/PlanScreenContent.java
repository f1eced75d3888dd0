/*
 * Restart lambda that holds the inputs of TestNetworkContent: a network charger, an item list, an
 * optional count, three booleans and five callbacks. It replays them whenever Compose recomposes
 * this scope.
 */
package app.dpo;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import app.panel.model.INetworkCharger;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class PlanScreenContent implements Function2 {
    public final INetworkCharger plan;
    public final List items;
    public final Integer count;
    public final boolean enabled;
    public final boolean visible;
    public final boolean loading;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final Function0 onThird;
    public final Function0 onFourth;
    public final Function0 onFifth;

    /**
     * changed is not stored; invoke uses flags derived from 1.
     */
    public PlanScreenContent(INetworkCharger plan, List items, Integer count, boolean enabled, boolean visible, boolean loading, Function0 onFirst, Function0 onSecond, Function0 onThird, Function0 onFourth, Function0 onFifth, int changed) {
        this.plan = plan;
        this.items = items;
        this.count = count;
        this.enabled = enabled;
        this.visible = visible;
        this.loading = loading;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.onFourth = onFourth;
        this.onFifth = onFifth;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int level = RecomposeScopeImplKt.updateChangedFlags(1);
        // enabled, visible and loading are all booleans, and onFirst to onFifth are all Function0,
        // so their order here is the only thing tying each one to its parameter.
        TestNetworkScreensKt.TestNetworkContent(plan, items, count, enabled, visible, loading, onFirst, onSecond, onThird, onFourth, onFifth, composer, level);
        return Unit.INSTANCE;
    }
}
