package app.dpo;

import java.util.List;

/**
 * Confirm action that passes the current selected name and the items to onConfirm.
 */
public final class NetworkConfirmAction implements of.a_2 {
    public final of.o_2 $onConfirm;
    public final List $items;
    public final Z.g0_2 $selectedNetworkState$delegate;

    public NetworkConfirmAction(of.o_2 onConfirm, List items, Z.g0_2 selectedNetworkState$delegate) {
        this.$onConfirm = onConfirm;
        this.$items = items;
        this.$selectedNetworkState$delegate = selectedNetworkState$delegate;
    }

    @Override
    public final Object invoke() {
        // The selection is read when the action runs, not when it is built.
        String selectedNetwork = (String) this.$selectedNetworkState$delegate.getValue();
        List items = this.$items;
        this.$onConfirm.invoke(selectedNetwork, items);
        return Ze.F_2.a;
    }
}
