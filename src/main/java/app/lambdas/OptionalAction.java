/*
 * Runs a wrapped no-argument action and returns Unit, with kind deciding whether a null action is
 * allowed.
 */
package app.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OptionalAction implements Function0 {
    public final int kind;
    public final Function0 action;

    public OptionalAction(int kind, Function0 state) {
        this.kind = kind;
        this.action = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {

        switch (this.kind) {
            // Kind 0 calls action directly, so a null action throws NullPointerException here.
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            // Every other kind checks for null first and does nothing when action is absent.
            default:
                Function0 thunk = this.action;
                if (thunk != null) {
                    thunk.invoke();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
