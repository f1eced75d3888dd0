/*
 * Stores two actions for ChargeEndSessionDialog. When invoked with a Composer and a boxed int, it
 * calls the dialog with those actions and a flag value computed from a fixed constant.
 */
package app.ble.home;

import kotlin.Unit;
import data.ChargerDao;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;

public final class ChargingScreenLambda1 implements SuspendFunction2 {
    public final Thunk firstAction;
    public final Thunk secondAction;

    public ChargingScreenLambda1(Thunk firstAction, Thunk secondAction, int i) {
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The incoming int is only checked for null and type, never used; the flags come from the
        // fixed 0x31 passed to updateChangedFlags.
        int changed = ChargerDao.updateChangedFlags(0x31);
        ChargingScreenKt.ChargeEndSessionDialog(firstAction, secondAction, composer, changed);
        return Unit.INSTANCE;
    }
}
