/*
 * Dispatches a composable call according to the kind fixed at construction. Kind 0 renders
 * FwUpdateAvailabilityScreen with a FwUpdateAvailableViewModel, kind 1 shows ActionScreen with a
 * Thunk, and any other kind renders InstallScreen with an InstallConfigViewModel. target is cast
 * separately in each branch, so it must match the kind, or invoke throws ClassCastException.
 */
package app.fwupdate;

import app.recompose.ChargerDao;

import app.core.Unit;

import app.actions.ActionScreen;
import app.composeruntime.Composer;
import app.dpo.InstallConfigViewModel;
import app.dpo.InstallScreenKt;

import app.functions.SuspendFunction2;
import app.functions.Thunk;

public final class SwitchInvoker2 implements SuspendFunction2 {
    public final Object target;
    public final int kind;
    public SwitchInvoker2(Object obj, int ignored, int kind) { this.kind = kind; this.target = obj; }
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 1: {
                Composer d = (Composer) p1;
                ((Integer) p2).intValue();
                int i = ChargerDao.changedFlags(1);
            
                ActionScreen.Show((Thunk) target, d, i);
                return Unit.INSTANCE;
            }
            // Although this label sits between the cases, Java still matches 0 and 1 first; for
            // example, kind 2 or -1 both end up here.
            default: {
                Composer d = (Composer) p1;
                ((Integer) p2).intValue();
                int i = ChargerDao.changedFlags(1);
            
                InstallScreenKt.InstallScreen((InstallConfigViewModel) target, d, i);
                return Unit.INSTANCE;
            }
            case 0: {
                Composer d = (Composer) p1;
                ((Integer) p2).intValue();
                int i = ChargerDao.changedFlags(1);
            
                FwUpdateAvailabilityScreenKt.FwUpdateAvailabilityScreen((FwUpdateAvailableViewModel) target, d, i);
                return Unit.INSTANCE;
            }
        }
    }
}
