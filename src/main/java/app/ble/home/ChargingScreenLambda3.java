/*
 * Calls ChargingSessionTutorialDialog with the two stored actions and the stored Player each time
 * it is invoked, returning Unit.
 */
package app.ble.home;

import kotlin.Unit;
import data.ChargerDao;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.media3.common.Player;

/**
 * Recomposition callback for ChargingSessionTutorialDialog holding two actions and the video
 * player; the trailing int argument is not kept.
 */
public final class ChargingScreenLambda3 implements SuspendFunction2 {
    public final Thunk firstAction;
    public final Thunk secondAction;
    public final Player stateHolder;

    /**
     * The Player argument is kept in stateHolder and passed through unchanged as the dialog's
     * third argument.
     */
    public ChargingScreenLambda3(Thunk firstAction, Thunk secondAction, Player sessionStateHolder, int i) {
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.stateHolder = sessionStateHolder;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // A null or non-Integer second argument fails at the check above; the value itself is
        // ignored and updateChangedFlags(1) supplies the flags.
        int changed = ChargerDao.updateChangedFlags(1);
        Thunk second = secondAction;
        Player holder = stateHolder;
        ChargingSessionTutorialDialogKt.ChargingSessionTutorialDialog(firstAction, second, holder, composer, changed);
        return Unit.INSTANCE;
    }
}
