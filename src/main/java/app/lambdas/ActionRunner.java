/*
 * Wraps a Kotlin no-argument function so it can be passed on as another Function0. invoke runs the
 * wrapped action once, drops whatever it returned, and returns Unit.
 */
package app.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunner implements Function0 {
    public final int kind;
    public final Function0 action;

    public ActionRunner(int kind, Function0 state) {
        this.kind = kind;
        this.action = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {

        // Every kind, including any value outside 0 and 1, takes the same path: one call to
        // action, then Unit.
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
