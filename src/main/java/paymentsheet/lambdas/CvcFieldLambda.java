/*
 * Captures the text, enabled state, view model, change callback and changed flags for one call of
 * cvcrecollection.e_2.b, and replays that call each time invoke runs with a composer.
 */
package paymentsheet.lambdas;

import Bf.O0_2;

import Ze.F_2;

import kotlin.jvm.functions.Function1;

public final class CvcFieldLambda implements of.o_2 {
    public final String text;
    public final boolean enabled;
    public final PhoneConfirmationViewModel viewModel;
    public final Function1 onChange;
    public final int changed;

    public CvcFieldLambda(String text, boolean enabled, PhoneConfirmationViewModel phoneConfirmationViewModel, Function1 onChange, int changed) {
        this.text = text;
        this.enabled = enabled;
        this.viewModel = phoneConfirmationViewModel;
        this.onChange = onChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Z.i_2 composer = (Z.i_2) obj;
        ((Integer) obj2).getClass();
        // The stored flags are ORed with 1 before use, so changed = 0 passes 1 and changed = 4
        // passes 5.
        int bitmask = O0_2.H(this.changed | 1);
        com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.e_2.b(this.text, this.enabled, this.viewModel, this.onChange, composer, bitmask);
        return F_2.a;
    }
}
