/*
 * Single-argument function that, by kind, passes its enabled flag and the argument either to a
 * scenario check or to a PrimaryButton.b_2 helper, and returns the result.
 */
package admin;

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext;

import kotlin.jvm.functions.Function1;

public final class NfcFlagCondition implements Function1 {
    public final boolean enabled;
    public final int kind;


    public NfcFlagCondition(int kind, boolean enabled) {

        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 1 expect a DefaultScenarioContext; any other kind expects a
        // PrimaryButton.b_2.
        switch (this.kind) {
            case 0:
                return !this.enabled;
            case 1:
                return this.enabled;
            default:
                // Left out: this branch was a Stripe PaymentSheet PrimaryButton internal lambda (the library runs its own).
                return null;
        }
    }
}
