/*
 * Re-invokes ComponentsKt.Badge with the captured index, passing on the Composer it receives and a
 * flag value derived from the captured changed bits.
 */
package app.ui.dropdown;

import recompose.ChangedFlags;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** {@code Badge} dispatch lambda. */
public final class BadgeLambda implements SuspendFunction2 {
    public final Integer index;
    public final int changed;

    public BadgeLambda(Integer index, int changed) {
        this.index = index;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        // Setting bit 0 before updateChangedFlags means a captured changed of 4 is passed in as 5.
        int tuchangedf = ChangedFlags.updateChangedFlags(changed | 1);
        ComponentsKt.Badge(index, composer, tuchangedf);
        return Unit.INSTANCE;
    }
}
