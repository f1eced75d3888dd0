/*
 * Bridges a two-argument composable invocation to k_2.a, passing the stored handler and key plus
 * the composer it receives.
 */
package app.address;

import app.core2.AppUtils;

import function.SuspendFunction2;

import lang.Unit;

import provider.ObjectProvider;

import runtime.Composer;

public final class AddressSubmitAction implements SuspendFunction2 {
    public final ObjectProvider handler;
    public final String key;

    public AddressSubmitAction(ObjectProvider handler, String key, int flags) {
        this.handler = handler;
        this.key = key;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The incoming changed value is only null-checked by getClass above; the mask actually
        // forwarded is always derived from the constant 1.
        int changed = AppUtils.interleaveBits(1);
        com.stripe.android.paymentsheet.addresselement.k_2.a(this.handler, this.key, composer, changed);
        return Unit.INSTANCE;
    }
}
