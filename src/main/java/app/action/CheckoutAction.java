/*
 * When invoked, builds a request from the q_2 view model, the intent and the selection's details,
 * and hands it to sheetViewModel.a together with sheetViewModel.d. It then passes the payload, the
 * selection's configuration, the same view model and the same intent to sheetViewModel.b.e. All
 * inputs are fixed at construction, so every invocation repeats both calls with the same values
 * and returns Unit.
 */
package app.action;

import com.stripe.android.model.StripeIntent;

public final class CheckoutAction implements function.Thunk {
    public final com.stripe.android.paymentsheet.p_2 sheetViewModel;
    public final com.stripe.android.paymentsheet.q_2 viewModel;
    public final StripeIntent stripeIntent;
    public final com.stripe.android.paymentsheet.n_2.a_2.c_2 selection;
    public final Object payload;

    public CheckoutAction(com.stripe.android.paymentsheet.p_2 sheetViewModel, com.stripe.android.paymentsheet.q_2 viewModel, StripeIntent stripeIntent, com.stripe.android.paymentsheet.n_2.a_2.c_2 selection, Object payload) {
        this.sheetViewModel = sheetViewModel;
        this.viewModel = viewModel;
        this.stripeIntent = stripeIntent;
        this.selection = selection;
        this.payload = payload;
    }

    /**
     * Invokes the encapsulated function
     */
    @Override
    public final Object invoke() {
        com.stripe.android.paymentsheet.n_2.a_2.c_2 selectionObj = selection;
        SelectionDetails details = selectionObj.b;
        com.stripe.android.paymentsheet.q_2 paySheetVm = viewModel;
        StripeIntent stripeIntent = this.stripeIntent;
        // The request captures this view model and intent, and the second call below is given the
        // very same instances.
        com.stripe.android.paymentsheet.p_2.b_2 request = new com.stripe.android.paymentsheet.p_2.b_2<>(paySheetVm, stripeIntent, details);
        com.stripe.android.paymentsheet.p_2 sheetVm = sheetViewModel;
        sheetVm.a.f(request, sheetVm.d);
        com.stripe.android.paymentsheet.d_2.a_2 configuration = selectionObj.a;
        Object payLoad = this.payload;
        // This call runs only after the request has been passed on through sheetVm.a.f.
        sheetVm.b.e(payLoad, configuration, paySheetVm, stripeIntent);
        return core.Unit.INSTANCE;
    }

}
