/*
 * Removal callback for a network list held in Compose state: when exactly one entry is left it
 * raises the dialog flag, otherwise it writes a new list without $network and sets the badge count
 * to that list's size.
 */
package app.dpo;

import java.util.LinkedList;
import java.util.List;

public final class RemoveNetworkAction implements kotlin.jvm.functions.Function0 {
    public final androidx.compose.runtime.MutableState $networks$delegate;
    public final androidx.compose.runtime.MutableState $showDialog$delegate;
    public final ChargerDetails $network;
    public final androidx.compose.runtime.MutableIntState $networksBadgeCount$delegate;

    public RemoveNetworkAction(androidx.compose.runtime.MutableState networks$delegate, androidx.compose.runtime.MutableState showDialog$delegate, ChargerDetails network, androidx.compose.runtime.MutableIntState networksBadgeCount$delegate) {
        this.$networks$delegate = networks$delegate;
        this.$showDialog$delegate = showDialog$delegate;
        this.$network = network;
        this.$networksBadgeCount$delegate = networksBadgeCount$delegate;
    }

    @Override
    public final Object invoke() {
        androidx.compose.runtime.MutableState networks = this.$networks$delegate;
        // The last network cannot be removed; a dialog is shown instead
        if (((List) networks.getValue()).size() == 1) {
            this.$showDialog$delegate.setValue(Boolean.TRUE);
        } else {
            // A fresh LinkedList gives the state a new object rather than a mutated one; remove
            // drops only the first equal element, so three networks with a match give a count of
            // 2, and with no match the count equals the old size.
            LinkedList listOfNetworks = new LinkedList((List) networks.getValue());
            listOfNetworks.remove(this.$network);
            networks.setValue(listOfNetworks);
            this.$networksBadgeCount$delegate.setIntValue(listOfNetworks.size());
        }
        return kotlin.Unit.INSTANCE;
    }
}
