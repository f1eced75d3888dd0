/*
 * Re-issues PanelEditorKt.panelSelector with the stored title, items, enabled flag and click
 * callback, using p1 as composer and ignoring p2.
 */
package app.dpo;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NetworkListComposable implements of.o_2 {
    public final String $title;
    public final List $items;
    public final boolean $enabled;
    public final Function1 $onItemClick;
    public final int $$changed;

    public NetworkListComposable(String title, List items, boolean enabled, Function1 onItemClick, int changed) {
        this.$title = title;
        this.$items = items;
        this.$enabled = enabled;
        this.$onItemClick = onItemClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Z.i_2 composer = (Z.i_2) p1;
        // The stored $$changed has its low bit set first, so 2 becomes 3 before Bf.O0_2.H.
        int changed = Bf.O0_2.H(this.$$changed | 1);
        PanelEditorKt.panelSelector($title, $items, $enabled, $onItemClick, composer, changed);
        return Ze.F_2.a;
    }
}
