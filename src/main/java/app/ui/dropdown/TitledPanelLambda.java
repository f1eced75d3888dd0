/*
 * Replays a TitledPanel call with the captured title, modifier and enabled flag, using the
 * Composer given to invoke.
 */
package app.ui.dropdown;

import androidx.compose.ui.Modifier;

import recompose.ChangedFlags;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** {@code TitledPanel} dispatch lambda. */
public final class TitledPanelLambda implements SuspendFunction2 {
    public final String title;
    public final Modifier.a_2 modifier;
    public final boolean enabled;
    public final int changed;
    /**
     * Forwarded unchanged, after the derived flags, as TitledPanel's final argument.
     */
    public final int defaults;

    public TitledPanelLambda(String title, Modifier.a_2 modifier, boolean enabled, int changed, int defaults) {
        this.title = title;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).getClass();
        // A changed of 0 reaches updateChangedFlags as 1.
        int tuchangedf = ChangedFlags.updateChangedFlags(changed | 1);
        TitledPanelKt.TitledPanel(title, modifier, enabled, composer, tuchangedf, defaults);
        return Unit.INSTANCE;
    }
}
