/*
 * Captures a spacing float, two booleans, a value-change callback and a Modifier, then replays
 * them into EditControls.floatFlag when invoke runs. invoke reads every field into a local,
 * derives the packed changed value from the stored bits and forwards the Composer it was given. It
 * always returns Unit.INSTANCE.
 */
package app.paymentsheet.edit;

import androidx.compose.ui.Modifier;
import base.Unit;
import flags.ChangedFlags;
import functions.SuspendFunction2;
import kotlin.jvm.functions.Function1;
import runtime.Composer;

public final class FloatFlagContentLambda implements SuspendFunction2 {
    public final float spacing;
    public final boolean enabled;
    public final boolean selected;
    public final Function1 onValueChange;
    public final Modifier modifier;
    /**
     * Changed bits supplied at construction. invoke ORs in bit 0 before packing them.
     */
    public final int changedBits;

    public FloatFlagContentLambda(
            float spacing,
            boolean enabled,
            boolean selected,
            Function1 onValueChange,
            Modifier modifier,
            int changedBits
    ) {
        this.spacing = spacing;
        this.enabled = enabled;
        this.selected = selected;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(final Object composer, final Object changedBits) {
        final Composer composer2 = (Composer) composer;
        ((Integer) changedBits).intValue();

        // Pass the stored changed flags on with the low bit set.
        int rawChangedBits = this.changedBits;
        // For example, stored bits 0b0110 (6) become 0b0111 (7) here.
        int combinedBits = rawChangedBits | 1;
        int packedBits = ChangedFlags.update(combinedBits);
        float spacing = this.spacing;
        boolean enabled = this.enabled;
        boolean selected = this.selected;
        Function1 onValueChange = this.onValueChange;
        Modifier modifier = this.modifier;
        // The Composer cast above throws ClassCastException for any other argument type, so this
        // call is reached only with a Composer.
        EditControls.floatFlag(spacing, enabled, selected, onValueChange, modifier, composer2, packedBits);
        return Unit.INSTANCE;
    }
}
