/*
 * Captures the ten arguments of a CardHeader call together with its changed bits, so the call can
 * be replayed as a two-argument function. invoke casts the first argument to the Composer and
 * checks that the second is a non-null Number. It then derives the flag value from changed and
 * calls CardKt.CardHeader with the fields in constructor order, followed by the Composer and
 * flags.
 */
package app.ui.dropdown;

import androidx.compose.ui.Modifier;

import recompose.ChangedFlags;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import shapes.Shape;
import kotlin.jvm.functions.Function2;
import graphics.ShapeHolder;

/** {@code CardHeader} dispatch lambda. */
public final class CardHeaderLambda implements SuspendFunction2 {
    public final boolean enabled;
    public final CardColors colors;
    public final Modifier.a_2 contentModifier;
    public final Shape shapeOrBorder;
    public final TextStyle textStyle;
    public final float padding;
    public final float elevation;
    public final String label;
    public final PricePreview config;
    public final ShapeHolder shape;
    /**
     * Changed bits from the original call; used only to build the flag value in invoke, never
     * passed directly.
     */
    public final int changed;

    public CardHeaderLambda(boolean enabled, CardColors colors, Modifier.a_2 contentModifier, Shape shapeOrBorder,
                     TextStyle textStyle, float padding, float elevation, String label, PricePreview config,
                     ShapeHolder shape, int changed) {
        this.enabled = enabled;
        this.colors = colors;
        this.contentModifier = contentModifier;
        this.shapeOrBorder = shapeOrBorder;
        this.textStyle = textStyle;
        this.padding = padding;
        this.elevation = elevation;
        this.label = label;
        this.config = config;
        this.shape = shape;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).getClass();
        // Bit 0 is forced on before updateChangedFlags, so changed values 0 and 1 both reach it as
        // 1.
        int tuchangedf = ChangedFlags.updateChangedFlags(changed | 1);
        boolean enabled = this.enabled;
        CardColors colors = this.colors;
        Modifier.a_2 contentModifier = this.contentModifier;
        Shape shapeOrBorder = this.shapeOrBorder;
        TextStyle textStyle = this.textStyle;
        float padding = this.padding;
        float elevation = this.elevation;
        String label = this.label;
        PricePreview config = this.config;
        ShapeHolder shape = this.shape;
        // Argument order must match CardHeader's parameters exactly; padding and elevation are
        // both floats, so swapping them would still compile.
        CardKt.CardHeader(enabled, colors, contentModifier, shapeOrBorder, textStyle, padding, elevation, label,
                config, shape, composer, tuchangedf);
        return Unit.INSTANCE;
    }
}
