/*
 * Dispatches a composable call by kind. Kind 0 renders VehicleInfoScreen with a
 * VehicleInfoViewModel, kind 1 renders ChangePasswordRoute with a PasswordViewModel, and any other
 * kind renders LambdaScreen.Content with a LambdaTarget. Each branch casts target on its own, so
 * the constructor's object must suit the kind.
 */
package app.vehicleinfo;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import app.lambdas2.LambdaScreen;
import app.lambdas2.LambdaTarget;
import app.password.ChangePasswordScreenKt;
import app.password.PasswordViewModel;

import kotlin.jvm.functions.Function2;

public final class SwitchInvoker2B implements Function2 {
    public final Object target;
    public final int kind;
    public SwitchInvoker2B(Object obj, int ignored, int kind) { this.kind = kind; this.target = obj; }
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 1: {
                Composer d = (Composer) p1;
                ((Integer) p2).intValue();
                int i = ChargerDao.changedFlags(1);
            
                ChangePasswordScreenKt.ChangePasswordRoute((PasswordViewModel) target, d, i);
                return Unit.INSTANCE;
            }
            // Placed between the cases, yet reached only for kinds other than 0 and 1, for example
            // 2.
            default: {
                Composer d = (Composer) p1;
                ((Integer) p2).intValue();
                int i = ChargerDao.changedFlags(1);
            
                LambdaScreen.Content((LambdaTarget) target, d, i);
                return Unit.INSTANCE;
            }
            case 0: {
                Composer d = (Composer) p1;
                ((Integer) p2).intValue();
                int i = ChargerDao.changedFlags(1);
            
                // Every branch passes changedFlags(1) rather than a value from p2.
                VehicleInfoScreenKt.VehicleInfoScreen((VehicleInfoViewModel) target, d, i);
                return Unit.INSTANCE;
            }
        }
    }
}
