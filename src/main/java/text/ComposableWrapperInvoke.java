/*
 * Captures the arguments of one j_2.b call, including the state object and two integer bit fields,
 * so the two-argument invoke can replay it with the composer it is given.
 */
package text;

import Bf.O0_2;

import W0.A_2;
import W0.J_2;

import Ze.F_2;

import androidx.compose.ui.Modifier;

import text.j_2;

import java.util.Map;

import of.o_2;

/** @noinspection unchecked
 */
public final class ComposableWrapperInvoke implements o_2 {
    public final String label;
    public final Modifier modifier;
    public final Map extras;
    public final long duration;
    public final J_2 textStyle;
    public final boolean enabled;
    public final A_2 shape;
    public final int colorIndex;
    public final of.a_2 state;
    public final int changedBits;
    public final int defaultBits;

    public ComposableWrapperInvoke(String label, Modifier modifier, Map extras, long duration, J_2 textStyle,
                                   boolean enabled, A_2 shape, int colorIndex, of.a_2 state, int changedBits,
                                   int defaultBits) {
        this.label = label;
        this.modifier = modifier;
        this.extras = extras;
        this.duration = duration;
        this.textStyle = textStyle;
        this.enabled = enabled;
        this.shape = shape;
        this.colorIndex = colorIndex;
        this.state = state;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        // Only changedBits gets bit 0 set before O0_2.H, so 2 becomes 3. defaultBits is passed
        // through unchanged, so a stored 0 stays 0. The composer must be a Z.i_2, or the cast
        // fails.
        j_2.b(
                label, modifier, extras,
                duration, textStyle, enabled, shape,
                colorIndex, state,
                (Z.i_2) composer,
                O0_2.H(changedBits | 1),
                defaultBits);
        return F_2.a;
    }
}
