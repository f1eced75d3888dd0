/*
 * Holds the arguments of one PaymentSheetUiKt.ActionSheetContent call so the call can be made
 * again later with whatever Composer is passed to invoke. invoke casts the composer, rebuilds the
 * changed flags from the captured value, forwards the seven captured arguments unchanged and
 * returns Unit.
 */
package app.paymentsheet.edit;

import runtime.Composer;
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

public final class ActionSheetContent implements SuspendFunction2 {
    public final CheckoutState viewModel;
    public final StateHolder state;
    public final SheetState sheetState;
    public final SheetCallbacks callbacks;
    public final StateHolder errorState;
    public final ChargerEvent selection;
    public final PaymentConfig config;
    public final int changedFlags;

    public ActionSheetContent(CheckoutState viewModel, StateHolder state, SheetState sheetState, SheetCallbacks callbacks, StateHolder errorState, ChargerEvent selection, PaymentConfig config, int changedFlags) {
        this.viewModel = viewModel;
        this.state = state;
        this.sheetState = sheetState;
        this.callbacks = callbacks;
        this.errorState = errorState;
        this.selection = selection;
        this.config = config;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument is only unboxed with intValue(). A null throws NullPointerException
        // and a non-Integer throws ClassCastException. Its value plays no part in the flags.
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        // Bit 0 is ORed into the captured flags before updateChangedFlags. For example, 4 becomes
        // 5, and 5 stays 5.
        int $changed = ComposeHelper.updateChangedFlags(this.changedFlags | 1);
        // state and errorState are both StateHolder, so the compiler would not catch them being
        // swapped.
        PaymentSheetUiKt.ActionSheetContent(this.viewModel, this.state, this.sheetState, this.callbacks, this.errorState, this.selection, this.config, composer2, $changed);
        return Unit.INSTANCE;
    }
}
