/*
 * Packs the arguments of one of three composable calls into a single two-argument function object,
 * so one class can replay whichever call it was built for. Each constructor fixes kind and stores
 * its values in the shared untyped fields. invoke switches on kind and casts those fields back to
 * the types that constructor put in. The roles of target, content and callback therefore differ
 * per kind, and reading them needs the matching cast.
 */
package paymentsheet.lambdas;

import Bf.O0_2;

import Ze.F_2;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

import app.ui.composables.I_2;

public final class CvcRecollectionScreenLambda implements of.o_2 {
    /**
     * Set to 0, 1 or 2 by the constructor used and never changed afterwards.
     */
    public final int kind;
    public final Object target;
    public final Object content;
    public final Ze.f_2 callback;
    public final boolean enabled;
    /**
     * invoke always ORs in the lowest bit before passing these flags on, so 6 becomes 7 and 7
     * stays 7.
     */
    public final int changed;

    /**
     * Kind 1: target holds the modifier, content the text and callback the click function, all
     * passed to pc.j_2.d.
     */
    public CvcRecollectionScreenLambda(int changedFlags, Modifier modifier, String text, of.a_2 onClicker, boolean enabled) {
        this.kind = 1;
        this.target = modifier;
        this.content = text;
        this.callback = onClicker;
        this.enabled = enabled;
        this.changed = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Z.i_2 composer = (Z.i_2) obj;
                ((Integer) obj2).getClass();
                // The second argument is only cast and touched by getClass(), which throws if it
                // is null or not an Integer; it feeds nothing else.
                int bitmask = O0_2.H(this.changed | 1);
                PhoneConfirmationViewModel viewModel = (PhoneConfirmationViewModel) this.target;
                Function1 onChange = (Function1) this.callback;
                com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.e_2.d((String) this.content, this.enabled, viewModel, onChange, composer, bitmask);
                return F_2.a;
            }
            case 1: {
                Z.i_2 composer = (Z.i_2) obj;
                ((Integer) obj2).getClass();
                int bitmask = O0_2.H(this.changed | 1);
                pc.j_2.d((Modifier) this.target, (String) this.content, (of.a_2) this.callback, this.enabled, composer, bitmask);
                return F_2.a;
            }
            default: {
                Z.i_2 composer = (Z.i_2) obj;
                ((Integer) obj2).getClass();
                int bitmask = O0_2.H(this.changed | 1);
                xa.c_2 state = (xa.c_2) this.content;
                Function1 onChange = (Function1) this.callback;
                Modifier modifier = (Modifier) this.target;
                I_2.d(state, this.enabled, onChange, modifier, composer, bitmask);
                return F_2.a;
            }
        }
    }

    /**
     * Kind 0: target holds the view model and callback the change function, passed to
     * cvcrecollection.e_2.d with the text.
     */
    public CvcRecollectionScreenLambda(String text, boolean enabled, PhoneConfirmationViewModel phoneConfirmationViewModel, Function1 onChange, int changedFlags) {
        this.kind = 0;
        this.content = text;
        this.enabled = enabled;
        this.target = phoneConfirmationViewModel;
        this.callback = onChange;
        this.changed = changedFlags;
    }

    /**
     * Kind 2: content holds the xa.c_2 state and target the modifier, passed to I_2.d.
     */
    public CvcRecollectionScreenLambda(xa.c_2 state, boolean enabled, Function1 onChange, Modifier modifier, int changedFlags) {
        this.kind = 2;
        this.content = state;
        this.enabled = enabled;
        this.callback = onChange;
        this.target = modifier;
        this.changed = changedFlags;
    }
}
