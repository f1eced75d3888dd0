/*
 * Re-invokes StateFieldKt.StateField with the stored enabled flag, StateHolder and Modifier, so
 * Compose can redraw that field with a new Composer.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateLambda implements Function2 {
    public final boolean enabled;
    public final StateHolder state;
    public final Modifier modifier;
    /**
     * Mask from the first call. invoke sends changedFlags | 1 through updateChangedFlags, so 6
     * becomes 7.
     */
    public final int changedFlags;

    public StateLambda(boolean state, StateHolder content, Modifier changed, int changedFlags) {
        this.enabled = state;
        this.state = content;
        this.modifier = changed;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        ((Integer) obj2).getClass();
        StateFieldKt.StateField(this.enabled, this.state, this.modifier, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
