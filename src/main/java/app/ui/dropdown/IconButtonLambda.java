/*
 * Stores the arguments of an IconButton call and replays them when invoked with a Composer and an
 * int slot.
 */
package app.ui.dropdown;

import androidx.compose.ui.Modifier;

import recompose.ChangedFlags;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import icons.Icon;
import lambdas.ComposableLambda;
import shapes.Shape;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that dispatches to {@link ComponentsKt#IconButton}
 * with the carried arguments plus the Composer and changed flags.
 */
public final class IconButtonLambda implements SuspendFunction2 {
    public final Modifier modifier;
    public final Shape shape;
    public final boolean enabled;
    public final long size;
    public final Icon icon;
    public final ComposableLambda indication;
    /**
     * Changed bits of the original call; bit 0 is set and the result run through
     * updateChangedFlags before use.
     */
    public final int changed;
    /**
     * Passed through untouched as IconButton's last argument, after the derived flags.
     */
    public final int changedFlags;

    public IconButtonLambda(Modifier modifier, Shape shape, boolean enabled, long size, Icon icon,
                     ComposableLambda indication, int changed, int changedFlags) {
        this.modifier = modifier;
        this.shape = shape;
        this.enabled = enabled;
        this.size = size;
        this.icon = icon;
        this.indication = indication;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).getClass();
        int tuchangedf = ChangedFlags.updateChangedFlags(changed | 1);
        ComposableLambda indication = this.indication;
        int changedFlags = this.changedFlags;
        // size is a long, so it is handed over as a raw 64-bit value with no conversion here.
        ComponentsKt.IconButton(modifier, shape, enabled, size, icon, indication, composer, tuchangedf, changedFlags);
        return Unit.INSTANCE;
    }
}
