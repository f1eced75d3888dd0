/*
 * Replays ScreenStateKt.ScreenState with the captured enabled flag, ErrorKind, item Set and
 * BrandKey, using the Composer that Compose passes to invoke.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.dropdown.BrandKey;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.Set;

public final class ScreenStateLambda implements Function2 {
    public final boolean enabled;
    public final ErrorKind state;
    public final Set items;
    public final BrandKey callbacks;
    public final int changedFlags;

    /**
     * As with the fields, changedFlags receives the BrandKey and i receives the changed mask.
     */
    public ScreenStateLambda(boolean state, ErrorKind content, Set changed, BrandKey changedFlags, int i) {
        this.enabled = state;
        this.state = content;
        this.items = changed;
        this.callbacks = changedFlags;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The stored mask has bit 0 set before updateChangedFlags, so 16 goes in as 17.
        ScreenStateKt.ScreenState(this.enabled, this.state, this.items, this.callbacks, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
