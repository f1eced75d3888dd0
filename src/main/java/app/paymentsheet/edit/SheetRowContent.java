/*
 * Captures sheet state, callbacks, confirm and cancel actions, an elevation and a modifier, then
 * calls PaymentSheetUiKt.SheetRowContent with them and the Composer given to invoke, returning
 * Unit.
 */
package app.paymentsheet.edit;

import runtime.Composer;
import androidx.compose.ui.Modifier;
import com.stripe.android.paymentsheet.ui.PaymentSheetUiKt;
import sheet.SheetCallbacks;
import sheet.SheetState;
import core.Unit;
import functions.SuspendFunction2;
import functions.Thunk;
import recompose.ComposeHelper;

public final class SheetRowContent implements SuspendFunction2 {
    public final SheetState sheetState;
    public final SheetCallbacks callbacks;
    public final Thunk onConfirm;
    public final Thunk onCancel;
    public final float elevation;
    public final Modifier modifier;
    public final int changedFlags;

    public SheetRowContent(SheetState sheetState, SheetCallbacks callbacks, Thunk onConfirm, Thunk onCancel, float elevation, Modifier modifier, int changedFlags) {
        this.sheetState = sheetState;
        this.callbacks = callbacks;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.elevation = elevation;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // Bit 0 is ORed into changedFlags before updateChangedFlags, for example 12 becomes 13.
        int $changed = ComposeHelper.updateChangedFlags(this.changedFlags | 1);
        Thunk onConfirm2 = this.onConfirm;
        Thunk onCancel2 = this.onCancel;
        float elevation2 = this.elevation;
        Modifier modifier2 = this.modifier;
        // onConfirm and onCancel are both Thunk, so reversing them would compile and wire each
        // action to the other's slot. elevation is passed without a range check.
        PaymentSheetUiKt.SheetRowContent(this.sheetState, this.callbacks, onConfirm2, onCancel2, elevation2, modifier2, composer2, $changed);
        return Unit.INSTANCE;
    }
}
