/*
 * Wraps another Thunk and runs it once per invocation, returning Unit whatever the wrapped action
 * returns.
 */
package app.ui.dropdown;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/** Invokes the wrapped {@link #action} and returns Unit. */
public final class RepeatInvokeAction implements Thunk {
    public final int count;
    public final Thunk action;

    public RepeatInvokeAction(int count, Thunk action) {
        this.count = count;
        this.action = action;
    }

    @Override
    public Object invoke() {
        // Case 0 and the default case both invoke the action once, so every count gives the same
        // result.
        switch (count) {
            case 0:
                action.invoke();
                return Unit.INSTANCE;
            default:
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
