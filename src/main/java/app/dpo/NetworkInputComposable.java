/*
 * Stores the arguments of FormComponents.LabeledTextField and re-issues that call when invoked,
 * with p1 as composer and p2 unused.
 */
package app.dpo;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class NetworkInputComposable implements of.o_2 {
    public final Modifier $modifier;
    public final String $title;
    public final String $hint;
    public final String $value;
    public final Function1 $onValueChanged;
    public final r0.E_2 $colors;
    public final M.F0_2 $textStyle;
    public final boolean $enabled;
    public final int $maxLines;
    public final boolean $singleLine;
    /**
     * First of two changed masks; only this one gets its low bit set before Bf.O0_2.H, so 8 goes
     * in as 9.
     */
    public final int $$changed;
    /**
     * Second changed mask, passed through Bf.O0_2.H without the extra bit, so 8 goes in as 8.
     */
    public final int $$changed1;
    /**
     * Forwarded unchanged as the final argument after both computed masks.
     */
    public final int $$default;

    public NetworkInputComposable(Modifier modifier, String title, String hint, String value, Function1 onValueChanged, r0.E_2 colors, M.F0_2 textStyle, boolean enabled, int maxLines, boolean singleLine, int changed, int changed1, int defaultMask) {
        this.$modifier = modifier;
        this.$title = title;
        this.$hint = hint;
        this.$value = value;
        this.$onValueChanged = onValueChanged;
        this.$colors = colors;
        this.$textStyle = textStyle;
        this.$enabled = enabled;
        this.$maxLines = maxLines;
        this.$singleLine = singleLine;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaultMask;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Z.i_2 composer = (Z.i_2) p1;
        int changed = Bf.O0_2.H(this.$$changed | 1);
        int changed1 = Bf.O0_2.H(this.$$changed1);
        // Argument order must match LabeledTextField exactly: three Strings sit side by side and
        // two booleans flank an int, so a swap would still compile.
        FormComponents.LabeledTextField(this.$modifier, this.$title, this.$hint, this.$value, this.$onValueChanged, this.$colors, this.$textStyle, this.$enabled, this.$maxLines, this.$singleLine, composer, changed, changed1, this.$$default);
        return Ze.F_2.a;
    }
}
