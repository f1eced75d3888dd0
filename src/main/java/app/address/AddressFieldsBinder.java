/*
 * Bridges a composable invocation to q_2.b, forwarding the enabled flag, label, hint, both
 * callbacks and both composable lambdas it was built with, together with the composer it receives.
 */
package app.address;

import composable.ComposableLambda;

import app.core2.AppUtils;

import function.SuspendFunction2;
import function.Thunk;

import lang.Unit;

import runtime.Composer;

public final class AddressFieldsBinder implements SuspendFunction2 {
    public final boolean enabled;
    public final String label;
    public final String hint;
    public final Thunk onClick;
    public final Thunk onDismiss;
    public final ComposableLambda textState;
    public final ComposableLambda valueState;

    public AddressFieldsBinder(boolean enabled, String label, String hint, Thunk onClick, Thunk onDismiss, ComposableLambda composableLambda, ComposableLambda composableLambda2, int flags) {
        this.enabled = enabled;
        this.label = label;
        this.hint = hint;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.textState = composableLambda;
        this.valueState = composableLambda2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The caller's changed value is only null-checked; the forwarded mask is always derived
        // from the constant 1769473 via AppUtils.interleaveBits, so every call passes the same
        // mask.
        int changed = AppUtils.interleaveBits(1769473);
        ComposableLambda composableLambda = this.textState;
        ComposableLambda composableLambda2 = this.valueState;
        // Arguments go out in the same order the constructor took them.
        com.stripe.android.paymentsheet.addresselement.q_2.b(this.enabled, this.label, this.hint, this.onClick, this.onDismiss, composableLambda, composableLambda2, composer, changed);
        return Unit.INSTANCE;
    }
}
