/*
 * Holds the ten arguments of a CardContent call so the call can be replayed later as a
 * two-argument function. invoke takes the Composer and an int slot, rebuilds the argument list
 * from the fields and calls CardKt.CardContent. No changed bits are captured, so every replay
 * starts from the same fixed flag value.
 */
package app.ui.dropdown;

import androidx.compose.ui.Modifier;

import recompose.ChangedFlags;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import graphics.FocusHandle;

/** {@code CardContent} dispatch lambda. */
public final class CardContentLambda implements Function2 {
    public final String text;
    public final boolean enabled;
    public final TextStyle textStyle;
    public final CardColors colors;
    /**
     * Forwarded as CardContent's fifth argument; it is not mixed into the flag value built in
     * invoke.
     */
    public final int flags;
    public final FocusHandle shape;
    public final Modifier modifier;
    public final boolean expanded;
    public final PricePreview config;
    public final String subtitle;

    public CardContentLambda(String text, boolean enabled, TextStyle textStyle, CardColors colors, int flags,
                      FocusHandle shape, Modifier modifier, boolean expanded, PricePreview config, String subtitle,
                      int reserved) {
        this.text = text;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.colors = colors;
        this.flags = flags;
        this.shape = shape;
        this.modifier = modifier;
        this.expanded = expanded;
        this.config = config;
        this.subtitle = subtitle;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).getClass();
        // Constant 1 instead of a captured changed value, so the flags passed on are the same on
        // each invocation.
        int tuchangedf = ChangedFlags.updateChangedFlags(1);
        String text = this.text;
        boolean enabled = this.enabled;
        TextStyle textStyle = this.textStyle;
        CardColors colors = this.colors;
        int flags = this.flags;
        FocusHandle shape = this.shape;
        Modifier modifier = this.modifier;
        boolean expanded = this.expanded;
        PricePreview config = this.config;
        String subtitle = this.subtitle;
        CardKt.CardContent(text, enabled, textStyle, colors, flags, shape, modifier, expanded, config, subtitle,
                composer, tuchangedf);
        return Unit.INSTANCE;
    }
}
