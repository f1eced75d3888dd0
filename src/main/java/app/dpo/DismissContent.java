/*
 * Restart lambda that re-runs ContinueSection with the dismiss callback. The stored flags, ORed
 * with the low force bit, make the section execute rather than skip.
 */
package app.dpo;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class DismissContent implements Function2 {
    public final Function0 onDismiss;
    public final int flags;

    public DismissContent(int flags, Function0 onDismiss) {
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int level = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        TestNetworkScreensKt.ContinueSection(onDismiss, composer, level);
        return Unit.INSTANCE;
    }
}
