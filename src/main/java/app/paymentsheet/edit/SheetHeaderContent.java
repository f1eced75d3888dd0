/*
 * Holds a view model, a composable lambda and a flags int, then calls
 * PaymentSheetUiKt.SheetHeaderContent with them and the Composer passed to invoke, returning Unit.
 */
package app.paymentsheet.edit;

import runtime.Composer;
import app.checkout.state.CheckoutState;
import com.stripe.android.paymentsheet.ui.PaymentSheetUiKt;
import lambda.ComposableLambda;
import core.Unit;
import functions.SuspendFunction2;
import recompose.ComposeHelper;

public final class SheetHeaderContent implements SuspendFunction2 {
    public final CheckoutState viewModel;
    public final ComposableLambda shape;
    public final int changedFlags;

    /**
     * Here the trailing constructor int is kept as changedFlags.
     */
    public SheetHeaderContent(CheckoutState viewModel, ComposableLambda shape, int i) {
        this.viewModel = viewModel;
        this.shape = shape;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // Bit 0 is set on changedFlags before updateChangedFlags, for example 0 becomes 1.
        int $changed = ComposeHelper.updateChangedFlags(this.changedFlags | 1);
        ComposableLambda shape2 = this.shape;
        PaymentSheetUiKt.SheetHeaderContent(this.viewModel, shape2, composer2, $changed);
        return Unit.INSTANCE;
    }
}
