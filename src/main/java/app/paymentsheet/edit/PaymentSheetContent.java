/*
 * Holds the arguments of one PaymentSheetUiKt.PaymentSheetContent call and makes the call with the
 * Composer passed to invoke, returning Unit. It carries the same seven values as
 * ActionSheetContent plus a Modifier, and derives its flags the same way.
 */
package app.paymentsheet.edit;

import runtime.Composer;
import androidx.compose.ui.Modifier;
import app.checkout.state.CheckoutState;
import com.stripe.android.paymentsheet.ui.PaymentSheetUiKt;
import events.ChargerEvent;
import forms.PaymentConfig;
import sheet.SheetCallbacks;
import sheet.SheetState;
import stateholder.StateHolder;
import core.Unit;
import functions.SuspendFunction2;
import recompose.ComposeHelper;

public final class PaymentSheetContent implements SuspendFunction2 {
    public final CheckoutState viewModel;
    public final StateHolder state;
    public final SheetState sheetState;
    public final SheetCallbacks callbacks;
    public final StateHolder errorState;
    public final ChargerEvent selection;
    public final PaymentConfig config;
    public final Modifier modifier;
    public final int changedFlags;

    public PaymentSheetContent(CheckoutState viewModel, StateHolder state, SheetState sheetState, SheetCallbacks callbacks, StateHolder errorState, ChargerEvent selection, PaymentConfig config, Modifier modifier, int changedFlags) {
        this.viewModel = viewModel;
        this.state = state;
        this.sheetState = sheetState;
        this.callbacks = callbacks;
        this.errorState = errorState;
        this.selection = selection;
        this.config = config;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument is only unboxed: null throws NullPointerException, a non-Integer
        // throws ClassCastException, and the value itself is discarded.
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        // Bit 0 is set on changedFlags before updateChangedFlags, for example 10 becomes 11.
        int $changed = ComposeHelper.updateChangedFlags(this.changedFlags | 1);
        // state and errorState are both StateHolder, so the compiler would not flag them swapped.
        PaymentSheetUiKt.PaymentSheetContent(this.viewModel, this.state, this.sheetState, this.callbacks, this.errorState, this.selection, this.config, this.modifier, composer2, $changed);
        return Unit.INSTANCE;
    }
}
