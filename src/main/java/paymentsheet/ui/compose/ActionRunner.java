package paymentsheet.ui.compose;

import Ia.J_2;

import kotlin.Function;

import kotlin.Unit;

import Z.g0_2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;

/**
 * The kind field decides how action and target are cast.
 */
public final class ActionRunner implements Function0 {
    public final Function action;
    public final Object target;
    public final int kind;
    public ActionRunner(Function functionDelegate, Object obj, int i) {
        this.kind = i;
        this.action = functionDelegate;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Case 0 sets the g0_2 value to false before calling action, so the action observes
            // the cleared flag.
            case 0:
                ((g0_2) this.target).setValue(Boolean.FALSE);
                ((Function0) this.action).invoke();
                return Unit.INSTANCE;
            case 1:
                ((d_2$d$a) this.action).invoke((w_2) this.target);
                return Unit.INSTANCE;
            // Any kind other than 0 or 1 passes field e of the target to a Function1.
            default:
                J_2 cardDetails = ((Za.F_2.d_2) this.target).e;
                ((Function1) this.action).invoke(cardDetails);
                return Unit.INSTANCE;
        }
    }
}
