/*
 * Replays a ListItemKt.ListItem call with the captured enabled flag, validator state, selection
 * set and callbacks, using the Composer passed to invoke.
 */
package app.ui.dropdown;

import recompose.ChangedFlags;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** {@code ListItem} dispatch lambda. */
public final class ListItemLambda implements SuspendFunction2 {
    public final boolean enabled;
    public final HostValidator state;
    public final java.util.Set selection;
    public final ItemCallbacks callbacks;
    public final int changed;

    public ListItemLambda(boolean enabled, HostValidator state, java.util.Set selection,
                   ItemCallbacks callbacks, int changed) {
        this.enabled = enabled;
        this.state = state;
        this.selection = selection;
        this.callbacks = callbacks;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        // Setting bit 0 turns a captured changed of 0 into 1.
        int tuchangedf = ChangedFlags.updateChangedFlags(changed | 1);
        ListItemKt.ListItem(enabled, state, selection, callbacks, composer, tuchangedf);
        return Unit.INSTANCE;
    }
}
