/*
 * Replays ComponentsKt.TitleText with the captured index, label, modifier and colors lambda,
 * taking the Composer from invoke's first argument.
 */
package app.ui.dropdown;

import androidx.compose.ui.Modifier;

import recompose.ChangedFlags;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import lambdas.ComposableLambda;
import kotlin.jvm.functions.Function2;

/** {@code TitleText} dispatch lambda. */
public final class TitleTextLambda implements SuspendFunction2 {
    /**
     * Boxed Integer, so it may hold null and is forwarded without unboxing.
     */
    public final Integer index;
    public final String label;
    public final Modifier modifier;
    public final ComposableLambda colors;
    public final int changed;
    /**
     * Passed as TitleText's last argument, after the derived flags, without modification.
     */
    public final int defaults;

    public TitleTextLambda(Integer index, String label, Modifier modifier, ComposableLambda colors, int changed,
                    int defaults) {
        this.index = index;
        this.label = label;
        this.modifier = modifier;
        this.colors = colors;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).getClass();
        // Bit 0 is set on changed, so 6 is handed to updateChangedFlags as 7.
        int tuchangedf = ChangedFlags.updateChangedFlags(changed | 1);
        ComposableLambda colors = this.colors;
        int defaults = this.defaults;
        ComponentsKt.TitleText(index, label, modifier, colors, composer, tuchangedf, defaults);
        return Unit.INSTANCE;
    }
}
