/*
 * Confirm callback that reads the selected network name from the shared MutableState at click
 * time, not at construction, and passes it together with the captured item list to $onConfirm.
 */
package app.dpo;

import java.util.List;

public final class NetworkConfirmAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function2 $onConfirm;
    public final List $items;
    public final androidx.compose.runtime.MutableState $selectedNetworkState$delegate;

    public NetworkConfirmAction(kotlin.jvm.functions.Function2 onConfirm, List items, androidx.compose.runtime.MutableState selectedNetworkState$delegate) {
        this.$onConfirm = onConfirm;
        this.$items = items;
        this.$selectedNetworkState$delegate = selectedNetworkState$delegate;
    }

    @Override
    public final Object invoke() {
        // The cast means the state must hold a String or null.
        String selectedNetwork = (String) this.$selectedNetworkState$delegate.getValue();
        List items = this.$items;
        this.$onConfirm.invoke(selectedNetwork, items);
        return kotlin.Unit.INSTANCE;
    }
}
