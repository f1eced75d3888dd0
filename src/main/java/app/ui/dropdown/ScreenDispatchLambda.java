/*
 * Two screen calls share one class, which keeps both calls' arguments in the untyped owner and
 * payload fields and casts them according to kind when invoke runs.
 */
package app.ui.dropdown;

import recompose.ChangedFlags;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import app.accesscodes.AccessCodesScreenKt;
import app.accesscodes.LocationsScreenMode;
import app.accesscodes.LocationsV2ViewModel;

/**
 * Composable lambda whose {@link #kind} selects the screen to re-invoke:
 * 0 calls BleHomeScreen, any other value calls accessCodesContent.
 */
public final class ScreenDispatchLambda implements SuspendFunction2 {
    public final int kind;
    public final int changed;
    /**
     * A BleHomeViewModel for kind 0 or a LocationsScreenMode otherwise; the type is checked only
     * by the cast in invoke.
     */
    public final Object owner;
    /**
     * A Thunk for kind 0 or a LocationsV2ViewModel otherwise.
     */
    public final Object payload;

    public ScreenDispatchLambda(Object owner, int changed, int kind, Object payload) {
        this.kind = kind;
        this.changed = changed;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        int k = kind;
        Composer composer = (Composer) p0;
        // Cast to Integer, so any other Number type throws ClassCastException in either branch.
        Integer changedSlot = (Integer) p1;
        switch (k) {
            case 0: {
                changedSlot.getClass();
                // Both branches derive flags the same way, from changed with bit 0 set; a changed
                // of 4 becomes 5.
                int tuchangedf = ChangedFlags.updateChangedFlags(changed | 1);
                BleHomeScreenKt.BleHomeScreen((BleHomeViewModel) owner, (Thunk) payload, composer, tuchangedf);
                return Unit.INSTANCE;
            }
            default: {
                changedSlot.intValue();
                int tuchangedf = ChangedFlags.updateChangedFlags(changed | 1);
                AccessCodesScreenKt.accessCodesContent((LocationsScreenMode) owner, (LocationsV2ViewModel) payload,
                        composer, tuchangedf);
                return Unit.INSTANCE;
            }
        }
    }
}
