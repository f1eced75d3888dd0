/*
 * Index-based selection callback: the Integer argument picks a PanelDataModel from $networkNames,
 * its panel name goes into the shared selection state, and that stored value is then sent to
 * $onNetworkSelected.
 */
package app.dpo;

import java.util.List;

import app.model.PanelDataModel;
import app.model.PanelEntity;
import kotlin.jvm.functions.Function1;

public final class NetworkSelectAction implements Function1 {
    public final List $networkNames;
    public final Function1 $onNetworkSelected;
    public final androidx.compose.runtime.MutableState $selectedNetworkState$delegate;

    public NetworkSelectAction(List networkNames, Function1 onNetworkSelected, androidx.compose.runtime.MutableState selectedNetworkState$delegate) {
        this.$networkNames = networkNames;
        this.$onNetworkSelected = onNetworkSelected;
        this.$selectedNetworkState$delegate = selectedNetworkState$delegate;
    }

    @Override
    public final Object invoke(Object p1) {
        int index = (Integer) p1;
        // An index outside the list throws IndexOutOfBoundsException, and a null p1 fails on
        // unboxing.
        PanelEntity panelEntity = ((PanelDataModel) this.$networkNames.get(index)).getPanelEntity();
        androidx.compose.runtime.MutableState selectedNetworkState = this.$selectedNetworkState$delegate;
        selectedNetworkState.setValue(panelEntity.getPanelName());
        // Read back from state rather than reused, so the callback gets whatever the state holds
        // after the write.
        String value = (String) selectedNetworkState.getValue();
        this.$onNetworkSelected.invoke(value);
        return kotlin.Unit.INSTANCE;
    }
}
