/*
 * Holds a BreakerGroupDetails, its items, colors, item content and two callbacks, and replays them
 * into PanelEditorKt.groupEditor when invoked with p1 as composer.
 */
package app.dpo;

import java.util.List;

public final class NetworkScreenComposable implements of.o_2 {
    public final BreakerGroupDetails $group;
    public final List $items;
    public final r0.E_2 $colors;
    public final of.q_2 $itemContent;
    /**
     * $onConfirm and $onCancel share a type, so their position in the groupEditor call is the only
     * thing keeping them apart.
     */
    public final of.a_2 $onConfirm;
    public final of.a_2 $onCancel;
    public final int $$changed;

    public NetworkScreenComposable(BreakerGroupDetails group, List items, r0.E_2 colors, of.q_2 itemContent, of.a_2 onConfirm, of.a_2 onCancel, int changed) {
        this.$group = group;
        this.$items = items;
        this.$colors = colors;
        this.$itemContent = itemContent;
        this.$onConfirm = onConfirm;
        this.$onCancel = onCancel;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Z.i_2 composer = (Z.i_2) p1;
        // Low bit of the stored $$changed is set before Bf.O0_2.H, so 0 becomes 1; p2 plays no
        // part.
        int changed = Bf.O0_2.H(this.$$changed | 1);
        PanelEditorKt.groupEditor($group, $items, $colors, $itemContent, $onConfirm, $onCancel, composer, changed);
        return Ze.F_2.a;
    }
}
