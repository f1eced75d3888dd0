/*
 * Builds a wallet buttons state for the y_2 view model from a Boolean, a String and a boolean
 * flag. The enabled flag, the supported types and the intent class test all come from the
 * ScopeEntry at vm.N.a.f, and the label is always Pay. The two callbacks are a DispatchFunction0
 * with code 4 and a DispatchHandler with code 6, both bound to the view model.
 */
package app.action;

import java.util.List;

import metadata.ScopeEntry;

public final class SheetStateFunction implements function.ComposeFunction3 {
    public final com.stripe.android.paymentsheet.y_2 viewModel;

    public SheetStateFunction(com.stripe.android.paymentsheet.y_2 viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Invokes the encapsulated function
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Boolean bol2 = (Boolean) p1;
        String str2 = (String) p2;
        boolean processed = (Boolean) p3;
        com.stripe.android.paymentsheet.y_2 vm = viewModel;
        // Here the entry is used without a null check, so it must exist at invoke time; its type
        // list is passed as returned, and the seventh argument to create is null.
        ScopeEntry mShow = vm.N.a.f;
        boolean mShowFlag = mShow.enabled;
        List<String> types = mShow.supportedTypes();
        selection.ButtonLabel label = selection.ButtonLabel.Pay;
        boolean mData = mShow.stripeIntent instanceof com.stripe.android.model.d_2;
        Object result = wallet.WalletButtonsState.Factory.create(bol2, str2, mShowFlag, label, processed, types, null, new app.callbacks3.DispatchFunction0(vm, 4), new handlers.DispatchHandler(vm, 6), mData);
        return result;
    }

}
