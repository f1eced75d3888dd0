/*
 * Turns a two-argument callback into one call on the held object: the state and Boolean arguments
 * are cast, wrapped together in an r_2 and passed to viewModel.o.
 */
package app.selmenix;

import Ze.F_2;

public final class SelmeNixBooleanAction implements of.o_2 {
    public final com.stripe.android.selmenix.j_2 viewModel;

    public SelmeNixBooleanAction(com.stripe.android.selmenix.j_2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object state, Object value) {
        viewModel.o(new com.stripe.android.selmenix.f_2.r_2((aa.c_2) state, (Boolean) value));
        return F_2.a;
    }
}
