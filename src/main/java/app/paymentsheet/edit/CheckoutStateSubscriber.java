/*
 * Connects a CheckoutState's event stream to a new controller when run. invoke builds a
 * CheckoutController from the view model and navigator, wraps it in a ChargerEvent.Listener and
 * subscribes that listener to viewModel.events.
 */
package app.paymentsheet.edit;

import app.checkout.state.CheckoutState;
import values.OptionalValueHolder;
import events.ChargerEvent;
import core.Unit;
import functions.Thunk;

public final class CheckoutStateSubscriber implements Thunk {
    public final CheckoutState viewModel;
    public final OptionalValueHolder navigator;

    public CheckoutStateSubscriber(CheckoutState viewModel, OptionalValueHolder navigator) {
        this.viewModel = viewModel;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        CheckoutState viewModel = this.viewModel;
        CheckoutController checkoutController = CheckoutController.Factory.create(viewModel, this.navigator);
        ChargerEvent.Listener listener = new ChargerEvent.Listener(checkoutController);
        // Each invoke passes a new listener to subscribe, so calling invoke twice makes two
        // subscribe calls.
        viewModel.events.subscribe(listener);
        return Unit.INSTANCE;
    }
}
