/*
 * Restart callback that replays ItemViewsKt.ItemTextField with the captured color, style,
 * callback, text and modifier whenever the Compose runtime invokes it with a Composer.
 */
package app.lambdas2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class TextFieldInvoker implements Function2 {

    /**
     * Kept as a primitive long and passed to ItemTextField unchanged.
     */
    public final long color;
    public final y0.b_2 style;
    /**
     * A no-argument callback, stored and forwarded as is.
     */
    public final Function0 onValueChange;
    public final String text;
    public final Modifier modifier;
    public final int changed;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The stored mask gets bit 0 set before updateChangedFlags, so a mask of 16 becomes 17.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Modifier modifier = this.modifier;
        ItemViewsKt.ItemTextField(this.color, this.style, this.onValueChange, this.text, modifier, composer, flags);
        return Unit.INSTANCE;
    }

    public TextFieldInvoker(long color, y0.b_2 style, Function0 onValueChange, String text, Modifier modifier, int changed) {
        this.color = color;
        this.style = style;
        this.onValueChange = onValueChange;
        this.text = text;
        this.modifier = modifier;
        this.changed = changed;
    }
}
