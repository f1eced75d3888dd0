/*
 * Replays a LabeledInput call, forwarding label and modifier with the Composer from invoke's first
 * argument.
 */
package app.ui.dropdown;

import androidx.compose.ui.Modifier;

import recompose.ChangedFlags;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** {@code LabeledInput} dispatch lambda. */
public final class LabeledInputLambda implements SuspendFunction2 {
    public final String label;
    public final Modifier modifier;
    public final int changed;
    /**
     * Passed unchanged as LabeledInput's final argument, after the derived flags.
     */
    public final int defaults;

    public LabeledInputLambda(String label, Modifier modifier, int changed, int defaults) {
        this.label = label;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).getClass();
        // Only changed is adjusted: bit 0 is set, so 2 becomes 3 before updateChangedFlags.
        int tuchangedf = ChangedFlags.updateChangedFlags(changed | 1);
        Modifier modifier = this.modifier;
        int defaults = this.defaults;
        LabeledInputKt.LabeledInput(label, modifier, composer, tuchangedf, defaults);
        return Unit.INSTANCE;
    }
}
