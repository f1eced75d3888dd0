/*
 * Replays a NeedHelpSection call with a stored Modifier and two actions whenever invoked with a
 * Composer, returning Unit.
 */
package app.ble.home;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import data.ChargerDao;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;

public final class ChargingScreenLambda5 implements SuspendFunction2 {
    public final Modifier modifier;
    public final Thunk firstAction;
    public final Thunk secondAction;

    /**
     * The two actions reach NeedHelpSection by position as first and second, so their order here
     * decides which handler fills which slot; the int is not kept.
     */
    public ChargingScreenLambda5(Modifier modifier, Thunk firstAction, Thunk secondAction, int i) {
        this.modifier = modifier;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The boxed argument is ignored apart from its null and type check.
        int changed = ChargerDao.updateChangedFlags(1);
        Thunk first = firstAction;
        Thunk second = secondAction;
        BleHomeComposableKt.NeedHelpSection(modifier, first, second, composer, changed);
        return Unit.INSTANCE;
    }
}
