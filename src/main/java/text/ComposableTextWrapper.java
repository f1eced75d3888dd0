/*
 * Captures the arguments of one j_2.c call, so the two-argument invoke can replay it with the
 * composer it is given and return F_2.a.
 */
package text;

import Bf.O0_2;

import W0.A_2;
import W0.J_2;

import Ze.F_2;

import androidx.compose.ui.Modifier;

import text.j_2;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import of.o_2;

/** @noinspection unchecked
 */
public final class ComposableTextWrapper implements o_2 {
    public final String label;
    public final Modifier modifier;
    public final Map extras;
    public final long duration;
    public final J_2 textStyle;
    public final A_2 shape;
    public final int colorIndex;
    public final Function1 onClick;
    public final int changedBits;

    public ComposableTextWrapper(String label, Modifier modifier, Map extras, long duration, J_2 textStyle,
                                 A_2 shape, int colorIndex, Function1 onClick, int changedBits) {
        this.label = label;
        this.modifier = modifier;
        this.extras = extras;
        this.duration = duration;
        this.textStyle = textStyle;
        this.shape = shape;
        this.colorIndex = colorIndex;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        // The flags are changedBits with bit 0 set, passed through O0_2.H; for example 0 becomes 1
        // and 4 becomes 5. The changed argument must be a Number and the composer a Z.i_2, or a
        // cast fails.
        j_2.c(
                label, modifier, extras,
                duration, textStyle, shape,
                colorIndex, onClick, (Z.i_2) composer,
                O0_2.H(changedBits | 1));
        return F_2.a;
    }
}
