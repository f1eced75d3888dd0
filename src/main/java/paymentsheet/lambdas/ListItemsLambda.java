/*
 * Holds the arguments for one of three composable calls behind one two-argument function object,
 * selected by switching_field. The three-argument constructor always selects the list branch and
 * stores a List. The four-argument constructor takes the selector from its last parameter and
 * stores a no-argument function, which only branches 0 and 1 cast content to.
 */
package paymentsheet.lambdas;

import Bf.O0_2;

import Vb.X1_2;

import Ze.F_2;

import java.util.List;

public final class ListItemsLambda implements of.o_2 {
    public final int switching_field;
    public final Object content;
    public final boolean enabled;

    public ListItemsLambda(int trailingActionContentDescription, List items, boolean modifier) {
        // The int parameter is not stored; the selector is fixed to 2.
        this.switching_field = 2;
        this.content = items;
        this.enabled = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {

        switch (this.switching_field) {

            case 0:
                Z.i_2 composer = (Z.i_2) obj;
                ((Integer) obj2).getClass();
                com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.e_2.a(this.enabled, (of.a_2) this.content, composer, O0_2.H(1));
                return F_2.a;
            case 1:
                Z.i_2 composer2 = (Z.i_2) obj;
                ((Integer) obj2).getClass();
                // Branch 1 passes O0_2.H(7) where branch 0 passes O0_2.H(1); no changed flags are
                // stored in this class.
                sb.f_2.a(this.enabled, (of.a_2) this.content, composer2, O0_2.H(7));
                return F_2.a;
            // Any selector other than 0 or 1 lands here and casts content to List, so a
            // four-argument instance with another selector throws ClassCastException.
            default:
                Z.i_2 composer3 = (Z.i_2) obj;
                ((Integer) obj2).getClass();
                X1_2.a((List) this.content, this.enabled, composer3, O0_2.H(1));
                return F_2.a;
        }

    }

    public ListItemsLambda(boolean modifier, of.a_2 title, int trailingActionContentDescription, int i) {
        this.switching_field = i;
        this.enabled = modifier;
        this.content = title;
    }
}
