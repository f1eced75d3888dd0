/*
 * Stores every argument of one j_2.a call, so the call can be repeated later through the
 * two-argument invoke, which supplies the composer and returns F_2.a.
 */
package text;

import Bf.O0_2;

import W0.J_2;
import W0.b_2;

import Ze.F_2;

import androidx.compose.ui.Modifier;

import text.j_2;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import of.o_2;

/** @noinspection unchecked
 */
public final class ComposableFieldWrapper implements o_2 {
    public final b_2 fieldState;
    public final long duration;
    public final J_2 textStyle;
    public final Modifier modifier;
    public final Object extras;
    public final boolean enabled;
    public final int inputType;
    public final int maxLines;
    public final Function1 onValueChange;
    public final Function1 onFocus;
    public final int changedBits;

    public ComposableFieldWrapper(b_2 fieldState, long duration, J_2 textStyle, Modifier modifier,
                                  Map extras, boolean enabled, int inputType, int maxLines,
                                  Function1 onValueChange, Function1 onFocus, int changedBits) {
        this.fieldState = fieldState;
        this.duration = duration;
        this.textStyle = textStyle;
        this.modifier = modifier;
        // Held as Object but only ever set from a Map parameter, so the cast back to Map in invoke
        // always succeeds.
        this.extras = extras;
        this.enabled = enabled;
        this.inputType = inputType;
        this.maxLines = maxLines;
        this.onValueChange = onValueChange;
        this.onFocus = onFocus;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        // The changed argument must be a Number, but only the stored changedBits shape the flags:
        // bit 0 is set before O0_2.H, so 6 becomes 7 and 7 stays 7. The composer must be a Z.i_2,
        // or the cast fails.
        j_2.a(
                fieldState, duration,
                textStyle, modifier, (Map) extras,
                enabled, inputType, maxLines,
                onValueChange, onFocus,
                (Z.i_2) composer,
                O0_2.H(changedBits | 1));
        return F_2.a;
    }
}
