package paymentsheet.ui.compose;

import Bf.O0_2;

import Nb.h1_2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function0;

/**
 * Holds the arguments for s_2.a and replays them on each invocation.
 */
public final class PaymentSheetFormContent implements Function2 {
    public final h1_2 field;
    public final int flags;
    public final boolean isEnabled;
    public final String label;
    public final String mandateText;
    public final Function0 onAction;
    public PaymentSheetFormContent(boolean z, String str, String str2, h1_2 networkSetupViewModel, Function0 thunk, int i) {
        this.isEnabled = z;
        this.label = str;
        this.mandateText = str2;
        this.field = networkSetupViewModel;
        this.onAction = thunk;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // flags is ORed with 1 and converted by O0_2.H. For example, 0 becomes 1 before
        // conversion.
        s_2.a(this.isEnabled, this.label, this.mandateText, this.field, this.onAction, composer, O0_2.H(this.flags | 1));
        return Unit.INSTANCE;
    }
}
