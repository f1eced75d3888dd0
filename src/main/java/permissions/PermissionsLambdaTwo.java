/*
 * Adapts two composable calls to a Composer-and-Integer function, choosing one by kind. Kind 0
 * shows the location disclosure with two thunks. Any other kind renders an edit-field label from a
 * text and a Modifier. The constructor's flags argument is not stored.
 */
package permissions;

import runtime.ChargerDao;

import androidx.compose.ui.Modifier;

import app.paymentsheet.edit.EditFieldLabel;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import lang.Unit;

public final class PermissionsLambdaTwo implements SuspendFunction2 {
    public final int kind;
    /**
     * Holds a Thunk for kind 0 and a String for every other kind.
     */
    public final Object payload;
    /**
     * Holds a Thunk for kind 0 and a Modifier for every other kind.
     */
    public final Object modifier;

    public PermissionsLambdaTwo(Object payload, int flags, int kind, Object modifier) {
        this.kind = kind;
        this.payload = payload;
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
                Thunk first = (Thunk) this.payload;
                Thunk second = (Thunk) this.modifier;
                PermissionDisclosures.locationDisclosure(first, second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = ChargerDao.updateChangedFlags(1);
                String text = (String) this.payload;
                // The flags come first and the text last here, unlike the disclosure call.
                EditFieldLabel.label(updateChangedFlags2, composer, (Modifier) this.modifier, text);
                return Unit.INSTANCE;
        }
    }
}
