/*
 * Restart callback for a composable: each time the Compose runtime calls it with a Composer, it
 * runs EffectsKt.Effect again with the captured enabled flag and state.
 */
package app.effects;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class EffectInvoker implements Function2 {

    public final boolean enabled;
    public final h0.b_2 state;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags come from the constant 49, so every instance restarts Effect with the same
        // mask, whatever changed value the constructor received.
        int flags = RecomposeScopeImplKt.updateChangedFlags(49);
        h0.b_2 state = this.state;
        EffectsKt.Effect(this.enabled, state, composer, flags);
        return Unit.INSTANCE;
    }

    public EffectInvoker(boolean enabled, h0.b_2 state, int changed) {
        this.enabled = enabled;
        this.state = state;
    }
}
