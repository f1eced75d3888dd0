/*
 * Replays ToggleKt.Toggle with the captured enabled flag and Function1 change handler each time
 * Compose invokes it with a Composer.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleLambda implements Function2 {
    public final boolean enabled;
    public final Function1 onChange;
    public final int changedFlags;

    /**
     * The boolean parameter named changedFlags is the enabled flag, and content is the int changed
     * mask.
     */
    public ToggleLambda(boolean changedFlags, Function1 state, int content) {
        this.enabled = changedFlags;
        this.onChange = state;
        this.changedFlags = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The mask is sent with bit 0 set, so 4 becomes 5.
        ToggleKt.Toggle(this.enabled, this.onChange, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
