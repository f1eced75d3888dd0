/*
 * Keeps a checked flag and calls PaymentSheetUiKt.SwitchContent with it and the Composer given to
 * invoke, returning Unit. The constructor int is not stored.
 */
package app.paymentsheet.edit;

import runtime.Composer;
import com.stripe.android.paymentsheet.ui.PaymentSheetUiKt;
import core.Unit;
import functions.SuspendFunction2;
import recompose.ComposeHelper;

public final class SwitchContent implements SuspendFunction2 {
    public final boolean isChecked;

    public SwitchContent(int i, boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // The flags come from the constant 1, so they never depend on construction arguments.
        PaymentSheetUiKt.SwitchContent(this.isChecked, composer2, ComposeHelper.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
