/*
 * Stores the arguments of FormComponents.PlainTextField and reissues that call when invoked, with
 * p1 as the composer and p2 ignored.
 */
package app.dpo;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class NetworkStateComposable implements of.o_2 {
    public final Modifier $modifier;
    public final String $title;
    public final String $value;
    public final Function1 $onValueChanged;
    public final r0.E_2 $colors;
    public final M.F0_2 $textStyle;
    public final boolean $enabled;
    public final int $maxLines;
    public final boolean $singleLine;
    /**
     * Single changed mask; PlainTextField receives no default mask, so each stored argument is
     * passed as given.
     */
    public final int $$changed;

    public NetworkStateComposable(Modifier modifier, String title, String value, Function1 onValueChanged, r0.E_2 colors, M.F0_2 textStyle, boolean enabled, int maxLines, boolean singleLine, int changed) {
        this.$modifier = modifier;
        this.$title = title;
        this.$value = value;
        this.$onValueChanged = onValueChanged;
        this.$colors = colors;
        this.$textStyle = textStyle;
        this.$enabled = enabled;
        this.$maxLines = maxLines;
        this.$singleLine = singleLine;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Z.i_2 composer = (Z.i_2) p1;
        // The low bit is set before Bf.O0_2.H, so a stored 6 goes in as 7 and a stored 7 stays 7.
        int changed = Bf.O0_2.H($$changed | 1);
        // Argument order must match PlainTextField; $title and $value are both Strings and
        // $enabled and $singleLine both booleans, so a swap would compile silently.
        FormComponents.PlainTextField(
            $modifier,
            $title,
            $value,
            $onValueChanged,
            $colors,
            $textStyle,
            $enabled,
            $maxLines,
            $singleLine,
            composer,
            changed);
        return Ze.F_2.a;
    }
}
