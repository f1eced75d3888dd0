/*
 * Replays StatusCard with a stored Modifier, two strings, an enabled flag and the stored changed
 * and defaults ints when invoked with a Composer.
 */
package app.ble.home;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import data.ChargerDao;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ChargingScreenLambda7 implements SuspendFunction2 {
    public final Modifier modifier;
    public final String firstText;
    public final String secondText;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public ChargingScreenLambda7(Modifier modifier, String firstText, String secondText, boolean enabled, int changed, int defaults) {
        this.modifier = modifier;
        this.firstText = firstText;
        this.secondText = secondText;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The lowest bit of the stored changed value is forced on before updateChangedFlags, so 6
        // becomes 7 and 7 stays 7; the boxed argument to invoke is not used.
        int i = ChargerDao.updateChangedFlags(this.changed | 1);
        boolean enabled = this.enabled;
        // defaults is handed to StatusCard unchanged.
        int defaults = this.defaults;
        BleHomeComposableKt.StatusCard(modifier, firstText, this.secondText, enabled, composer, i, defaults);
        return Unit.INSTANCE;
    }
}
