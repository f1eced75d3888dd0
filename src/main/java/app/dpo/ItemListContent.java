/*
 * Restart lambda that re-runs RetryInstallationContent with the captured item list and click
 * callback.
 */
package app.dpo;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class ItemListContent implements Function2 {
    public final List items;
    public final Function0 onClick;

    public ItemListContent(List items, Function0 onClick, int changed) {
        this.items = items;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int level = RecomposeScopeImplKt.updateChangedFlags(1);
        // This target takes the flags and composer first and the data after, unlike the other
        // screens here, so its argument order must not be changed to match them.
        InstallScreenKt.RetryInstallationContent(level, composer, items, onClick);
        return Unit.INSTANCE;
    }
}
