/*
 * Wraps another no-argument function so that invoking this one runs it once and returns F_2.a.
 */
package paymentsheet.lambdas;

import Ze.F_2;

public final class CallbackInvokeLambda implements of.a_2 {
    public final int kind;
    public final of.a_2 callback;

    public CallbackInvokeLambda(int i, of.a_2 thunk) {
        int selector = i;
        of.a_2 action = thunk;
        this.kind = selector;
        this.callback = action;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same thing, so the kind chosen at construction does not change the
        // result.
        switch (this.kind) {
            case 0:
                this.callback.invoke();

                return F_2.a;
            default:
                this.callback.invoke();
                return F_2.a;
        }
    }
}
