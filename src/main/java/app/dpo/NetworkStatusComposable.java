/*
 * Replays FormComponents.HintTextField with stored arguments, including a b1.B_2 value and a
 * b1.M_2 extra, when invoked with p1 as composer; p2 is not read.
 */
package app.dpo;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class NetworkStatusComposable implements of.o_2 {
    public final Modifier $modifier;
    public final String $title;
    public final b1.B_2 $info;
    public final Function1 $onClick;
    public final r0.E_2 $colors;
    public final M.F0_2 $textStyle;
    public final boolean $enabled;
    public final int $maxLines;
    public final boolean $singleLine;
    public final b1.M_2 $extra;
    public final int $$changed;
    /**
     * Default mask, forwarded unchanged as the last argument after the computed changed value.
     */
    public final int $$default;

    public NetworkStatusComposable(Modifier modifier, String title, b1.B_2 info, Function1 onClick, r0.E_2 colors, M.F0_2 textStyle, boolean enabled, int maxLines, boolean singleLine, b1.M_2 extra, int changed, int defaultMask) {
        this.$modifier = modifier;
        this.$title = title;
        this.$info = info;
        this.$onClick = onClick;
        this.$colors = colors;
        this.$textStyle = textStyle;
        this.$enabled = enabled;
        this.$maxLines = maxLines;
        this.$singleLine = singleLine;
        this.$extra = extra;
        this.$$changed = changed;
        this.$$default = defaultMask;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Z.i_2 composer = (Z.i_2) p1;
        // Low bit of $$changed is forced on before Bf.O0_2.H, so 16 becomes 17.
        int changed = Bf.O0_2.H(this.$$changed | 1);
        b1.M_2 extra = this.$extra;
        int defaultMask = this.$$default;
        // Argument order follows HintTextField: $info sits between $title and $onClick, and $extra
        // comes after $singleLine, right before the composer.
        FormComponents.HintTextField(this.$modifier, this.$title, this.$info, this.$onClick, this.$colors, this.$textStyle, this.$enabled, this.$maxLines, this.$singleLine, extra, composer, changed, defaultMask);
        return Ze.F_2.a;
    }
}
