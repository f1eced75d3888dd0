/*
 * Stores a title, item list, enabled flag and click callback and replays them into
 * PanelEditorKt.breakerSelector when invoked, with p1 as composer and p2 ignored.
 */
package app.dpo;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NetworkListComposableWrapper implements of.o_2 {
    public final String $title;
    public final List $items;
    public final boolean $enabled;
    public final Function1 $onItemClick;

    public NetworkListComposableWrapper(String title, List items, boolean enabled, Function1 onItemClick, int changed) {
        this.$title = title;
        this.$items = items;
        this.$enabled = enabled;
        this.$onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Z.i_2 composer = (Z.i_2) p1;
        // The changed argument comes from a fixed 1 on every call, unlike NetworkListComposable,
        // which ORs 1 into its stored mask.
        int changed = Bf.O0_2.H(1);
        List items = this.$items;
        boolean enabled = this.$enabled;
        Function1 onItemClick = this.$onItemClick;
        PanelEditorKt.breakerSelector(this.$title, items, enabled, onItemClick, composer, changed);
        return Ze.F_2.a;
    }
}
