/*
 * Stores the arguments for one of two composable calls; the constructor picks the branch and
 * invoke casts content back to match it. Branch 0 pairs flag with a no-argument function for
 * cvcrecollection.e_2.f, and branch 1 pairs it with a message String for va.k_2.c.
 */
package paymentsheet.lambdas;

import Bf.O0_2;

import Ze.F_2;

public final class CvcTextLambda implements of.o_2 {
    public final boolean flag;

    public final int switching_field;
    /**
     * A no-argument function when switching_field is 0, a String when it is 1.
     */
    public final Object content;


    public CvcTextLambda(boolean modifier, of.a_2 title, int trailingActionContentDescription) {
        this.switching_field = 0;
        this.flag = modifier;
        this.content = title;
    }

    public CvcTextLambda(int trailingActionContentDescription, boolean error, String message) {
        this.switching_field = 1;
        this.flag = error;
        this.content = message;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {

        switch (this.switching_field) {

            case 0:
                Z.i_2 composer = (Z.i_2) obj;
                ((Integer) obj2).getClass();
                com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.e_2.f(this.flag, (of.a_2) this.content, composer, O0_2.H(1));
                return F_2.a;
            // Any selector other than 0 comes here, and only the message constructor sets one.
            default:
                Z.i_2 composer2 = (Z.i_2) obj;
                ((Integer) obj2).getClass();
                va.k_2.c((String) this.content, this.flag, composer2, O0_2.H(7));
                return F_2.a;
        }

    }
}
