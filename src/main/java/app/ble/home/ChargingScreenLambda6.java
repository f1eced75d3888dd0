/*
 * Replays FixPermissionBanner with a stored Modifier, action and enabled flag when invoked with a
 * Composer.
 */
package app.ble.home;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import data.ChargerDao;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;

public final class ChargingScreenLambda6 implements SuspendFunction2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final Thunk action;

    /**
     * The parameter order is int, Modifier, action, flag, unlike the field order; the int is
     * discarded.
     */
    public ChargingScreenLambda6(int i, Modifier modifier, Thunk action, boolean enabled) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int i = ChargerDao.updateChangedFlags(1);
        boolean enabled = this.enabled;
        Thunk onAction = this.action;
        // FixPermissionBanner takes the flags and the Composer first, then the modifier, action
        // and enabled flag.
        BleHomeComposableKt.FixPermissionBanner(i, composer, modifier, onAction, enabled);
        return Unit.INSTANCE;
    }
}
