/*
 * Holds five strings and one action for RatesDisclaimer and passes them back, in constructor
 * order, when invoked with a Composer.
 */
package app.ble.home;

import kotlin.Unit;
import data.ChargerDao;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;

public final class ChargingScreenLambda4 implements SuspendFunction2 {
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final String fourthText;
    public final String fifthText;
    public final Thunk action;

    /**
     * The strings must come in the order RatesDisclaimer expects; all five share a type, so a swap
     * compiles and shows the wrong text. The final int is dropped.
     */
    public ChargingScreenLambda4(String firstText, String secondText, String thirdText, String fourthText, String fifthText, Thunk action, int i) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The flags come from updateChangedFlags(1), not from the boxed int argument.
        int changed = ChargerDao.updateChangedFlags(1);
        String second = secondText;
        String fifth = fifthText;
        Thunk onAction = action;
        BleHomeComposableKt.RatesDisclaimer(firstText, second, thirdText, fourthText, fifth, onAction, composer, changed);
        return Unit.INSTANCE;
    }
}
