/*
 * Restart callback that calls HeaderKt.Header again with the enabled flag, NetworkSetupViewModel
 * and Modifier captured at construction. It uses the Composer that Compose supplies to invoke.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeaderLambda implements Function2 {
    public final boolean enabled;
    public final NetworkSetupViewModel state;
    public final Modifier modifier;
    /**
     * Changed mask of the original call. invoke ORs in 1, so a stored 2 is sent as 3 before
     * updateChangedFlags runs.
     */
    public final int changedFlags;

    public HeaderLambda(boolean state, NetworkSetupViewModel content, Modifier changed, int changedFlags) {
        this.enabled = state;
        this.state = content;
        this.modifier = changed;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        ((Integer) obj2).getClass();
        HeaderKt.Header(this.enabled, this.state, this.modifier, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
