/*
 * Adapts four composable calls to a Composer-and-Integer function, choosing one by kind. Kind 0
 * shows the notification disclosure. Kind 1 renders a network row, kind 2 a progress step
 * indicator, and any other kind the edit-payment sheet. Target and callback take different types
 * in each branch, so the kind passed to the constructor must match what is stored. The
 * constructor's flags argument is not stored.
 */
package permissions;

import runtime.ChargerDao;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

import app.dpo.NetworkSetupScreenKt;
import app.panel.model.NetworkInNetworkSetup;
import app.panel.status.ProgressStep;
import app.panel.status.ProgressStepsKt;
import app.paymentsheet.edit.EditPaymentSheet;
import app.paymentsheet.edit.EditPaymentState;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import lang.Unit;

public final class ScreenLambda implements SuspendFunction2 {
    public final int kind;
    /**
     * A Thunk for kind 0, a NetworkInNetworkSetup for kind 1, a Modifier for kind 2 and an
     * EditPaymentState otherwise.
     */
    public final Object target;
    /**
     * A Thunk for kind 0, a Function1 for kinds 1 and 3 and above, and a ProgressStep for kind 2.
     */
    public final Object callback;

    public ScreenLambda(Object target, int flags, int kind, Object callback) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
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
                PermissionDisclosures.notificationDisclosure(first, (Thunk) this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = ChargerDao.updateChangedFlags(1);
                NetworkInNetworkSetup zone = (NetworkInNetworkSetup) this.target;
                Function1 invoker = (Function1) this.callback;
                NetworkSetupScreenKt.NetworkRow(zone, invoker, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                // This branch passes 7 to updateChangedFlags, where every other branch passes 1.
                int updateChangedFlags3 = ChargerDao.updateChangedFlags(7);
                ProgressStepsKt.ProgressStepIndicator((Modifier) this.target, (ProgressStep) this.callback, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            // Any kind above 2 lands here.
            default:
                int updateChangedFlags4 = ChargerDao.updateChangedFlags(1);
                EditPaymentState state = (EditPaymentState) this.target;
                Function1 invoker2 = (Function1) this.callback;
                EditPaymentSheet.sheet(state, invoker2, composer, updateChangedFlags4);
                return Unit.INSTANCE;
        }
    }
}
