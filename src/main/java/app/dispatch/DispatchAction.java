/*
 * Two-argument callback that, by kind, passes the given Composer and the value
 * AppUtils.interleaveBits(1) returns to one of three static functions, then returns Unit.INSTANCE.
 */
package app.dispatch;

import app.core2.AppUtils;

import app.panel.status.LottieComposablesKt;

import runtime.Composer;

import common.Unit;

import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.e_2;

import functions.SuspendFunction2;

public final class DispatchAction implements SuspendFunction2 {

    public final int kind;


    /**
     * The tag is not stored; only kind steers invoke.
     */
    public DispatchAction(int tag, int kind) {
        this.kind = kind;

    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0 and 1 pick the first two calls; any other value falls to the default branch.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                OutcomeLookup.configure(composer, AppUtils.interleaveBits(1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                e_2.e(composer2, AppUtils.interleaveBits(1));
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                LottieComposablesKt.RingFormationAndRotation(composer3, AppUtils.interleaveBits(1));
                return Unit.INSTANCE;
        }
    }
}
