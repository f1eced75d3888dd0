/*
 * Adapts two composable calls to a Composer-and-Integer function, choosing one by kind. Kind 0
 * shows the Bluetooth disclosure with two thunks. Any other kind renders an edit-payment field
 * from a text and a Modifier. The constructor's flags argument is not stored.
 */
package permissions;

import runtime.ChargerDao;

import androidx.compose.ui.Modifier;

import app.paymentsheet.edit.EditPaymentSheet;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import lang.Unit;

public final class ModifierLambda implements SuspendFunction2 {
    public final int kind;
    public final Object target;
    /**
     * Holds a Thunk for kind 0 and a Modifier for every other kind.
     */
    public final Object modifier;

    public ModifierLambda(Object target, int flags, int kind, Object modifier) {
        this.kind = kind;
        this.target = target;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int i = this.kind;
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        switch (i) {
            case 0:
                int updateChangedFlags = ChargerDao.updateChangedFlags(1);
                Thunk first = (Thunk) this.target;
                PermissionDisclosures.bluetoothDisclosure(first, (Thunk) this.modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = ChargerDao.updateChangedFlags(1);
                String text = (String) this.target;
                // The flags come first and the text last here, unlike the disclosure call.
                EditPaymentSheet.field(updateChangedFlags2, composer, (Modifier) this.modifier, text);
                return Unit.INSTANCE;
        }
    }
}
