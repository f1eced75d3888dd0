/*
 * Replays TextKt.Text with a captured String, Modifier, long value and TextStyle, passing the
 * Composer given to invoke and returning Unit.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import text.TextStyle;

public final class TextLambda implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final long value;
    public final TextStyle style;
    public final int changedFlags;

    /**
     * Constructor parameter names do not match their roles: the long named changedFlags becomes
     * value, and the int named changed becomes the mask.
     */
    public TextLambda(String state, Modifier state2, long changedFlags, TextStyle content, int changed) {
        this.text = state;
        this.modifier = state2;
        this.value = changedFlags;
        this.style = content;
        this.changedFlags = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the mask is altered, with bit 0 set, so 0 becomes 1; the long value is forwarded as
        // is.
        TextKt.Text(this.text, this.modifier, this.value, this.style, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
