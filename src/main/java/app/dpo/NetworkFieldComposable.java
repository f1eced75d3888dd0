/*
 * Replays a FormComponents.DropdownField call with the stored arguments when invoked with p1 as
 * the composer, ignoring p2.
 */
package app.dpo;

import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NetworkFieldComposable implements of.o_2 {
    public final Modifier $modifier;
    public final String $title;
    public final String $value;
    public final List $items;
    /**
     * The selected item is kept apart from $items and forwarded as is; it is not looked up in the
     * list here.
     */
    public final DropdownItem $selectedItem;
    public final Function1 $onItemSelected;
    public final boolean $enabled;
    public final of.a_2 $onClick;
    /**
     * Gets its low bit set before being passed through Bf.O0_2.H; for example 4 becomes 4 | 1 = 5,
     * while 5 stays 5.
     */
    public final int $$changed;
    /**
     * Forwarded untouched as the last argument, after the composer and the computed changed value.
     */
    public final int $$default;

    public NetworkFieldComposable(Modifier $modifier, String $title, String $value, List $items, DropdownItem $selectedItem, Function1 $onItemSelected, boolean $enabled, of.a_2 $onClick, int $$changed, int $$default) {
        this.$modifier = $modifier;
        this.$title = $title;
        this.$value = $value;
        this.$items = $items;
        this.$selectedItem = $selectedItem;
        this.$onItemSelected = $onItemSelected;
        this.$enabled = $enabled;
        this.$onClick = $onClick;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Z.i_2 composer = (Z.i_2) p1;
        int changed = Bf.O0_2.H(this.$$changed | 1);
        FormComponents.DropdownField($modifier, $title, $value, $items, $selectedItem, $onItemSelected, $enabled, $onClick, composer, changed, $$default);
        return Ze.F_2.a;
    }
}
