/*
 * Captures a view model, sheet state data, a Modifier.Companion and an item list, then calls
 * PaymentSheetUiKt.SheetFooterContent with them and the Composer given to invoke. The last
 * constructor int is not stored.
 */
package app.paymentsheet.edit;

import runtime.Composer;
import androidx.compose.ui.Modifier;
import app.checkout.state.CheckoutState;
import com.stripe.android.paymentsheet.ui.PaymentSheetUiKt;
import items.ItemList;
import core.Unit;
import functions.SuspendFunction2;
import recompose.ComposeHelper;

public final class SheetFooterContent implements SuspendFunction2 {
    public final CheckoutState viewModel;
    public final SheetStateData sheetState;
    /**
     * The field's type is Modifier.Companion rather than Modifier, so only that companion value
     * can be held here.
     */
    public final Modifier.Companion contentModifier;
    public final ItemList items;

    public SheetFooterContent(CheckoutState viewModel, SheetStateData sheetState, Modifier.Companion contentModifier, ItemList items, int i) {
        this.viewModel = viewModel;
        this.sheetState = sheetState;
        this.contentModifier = contentModifier;
        this.items = items;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // The flags come from updateChangedFlags of the fixed value 49, not from any captured
        // value, so every call passes the same flags.
        PaymentSheetUiKt.SheetFooterContent(this.viewModel, this.sheetState, this.contentModifier, this.items, composer2, ComposeHelper.updateChangedFlags(49));
        return Unit.INSTANCE;
    }
}
