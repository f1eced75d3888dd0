/*
 * Turns a one-argument callback into a no-argument one that, when invoked, passes a fixed object
 * chosen by kind.
 */
package paymentsheet.lambdas;

import Ze.F_2;

import kotlin.jvm.functions.Function1;

public final class ClickLambda implements of.a_2 {
    public final int kind;
    public final Function1 callback;

    public ClickLambda(int i, Function1 callback) {
        this.kind = i;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Kind 0 sends the shared cvcrecollection.i_2.b_2.a instance and every other kind sends
        // hb.e_2.c_2.a, so each invoke delivers the same object reference.
        switch (this.kind) {

            case 0:
                com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.i_2.b_2 event = com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.i_2.b_2.a;
                this.callback.invoke(event);
                return F_2.a;
            default:
                hb.e_2.c_2 modalObject = hb.e_2.c_2.a;
                this.callback.invoke(modalObject);
                return F_2.a;
        }
    }
}
