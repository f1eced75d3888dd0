/*
 * Holds a view model and a flags int, then calls PaymentSheetUiKt.SheetTitleContent with the view
 * model and the Composer passed to invoke, returning Unit.
 */
package app.paymentsheet.edit;

import runtime.Composer;
import app.checkout.state.CheckoutState;
import com.stripe.android.paymentsheet.ui.PaymentSheetUiKt;
import core.Unit;
import functions.SuspendFunction2;
import recompose.ComposeHelper;

public final class SheetTitleContent implements SuspendFunction2 {
    public final CheckoutState viewModel;
    public final int changedFlags;

    public SheetTitleContent(CheckoutState viewModel, int i) {
        this.viewModel = viewModel;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument is only unboxed, and a null or non-Integer throws.
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        // Bit 0 is set on changedFlags, for example 2 becomes 3.
        int $changed = ComposeHelper.updateChangedFlags(this.changedFlags | 1);
        PaymentSheetUiKt.SheetTitleContent(this.viewModel, composer2, $changed);
        return Unit.INSTANCE;
    }
}
