/*
 * Captures the twelve inputs of ChargingScreen (three flags, a price preview and eight actions)
 * and replays them in the same order when invoked with a Composer. The boxed int passed to invoke
 * is unboxed only as a check, throwing for null or a non-Integer. The flags handed to
 * ChargingScreen come from updateChangedFlags(1), and the trailing constructor int is not stored.
 */
package app.ble.home;

import kotlin.Unit;
import data.ChargerDao;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;

public final class ChargingScreenLambda2 implements SuspendFunction2 {
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final PricePreview pricePreview;
    public final Thunk firstAction;
    public final Thunk secondAction;
    public final Thunk thirdAction;
    public final Thunk fourthAction;
    public final Thunk fifthAction;
    public final Thunk sixthAction;
    public final Thunk seventhAction;
    public final Thunk eighthAction;

    /**
     * Argument order must match the field order, since invoke passes the fields to ChargingScreen
     * by position; swapping two Thunk arguments would compile but wire the wrong handlers.
     */
    public ChargingScreenLambda2(boolean firstFlag, boolean secondFlag, boolean thirdFlag, PricePreview pricePreview, Thunk firstAction, Thunk secondAction, Thunk thirdAction, Thunk fourthAction, Thunk fifthAction, Thunk sixthAction, Thunk seventhAction, Thunk eighthAction, int i) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.pricePreview = pricePreview;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
        this.seventhAction = seventhAction;
        this.eighthAction = eighthAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int changed = ChargerDao.updateChangedFlags(1);
        Thunk seventh = seventhAction;
        Thunk eighth = eighthAction;
        BleHomeComposableKt.ChargingScreen(firstFlag, secondFlag, thirdFlag, pricePreview, firstAction, secondAction, thirdAction, fourthAction, fifthAction, sixthAction, seventh, eighth, composer, changed);
        return Unit.INSTANCE;
    }
}
