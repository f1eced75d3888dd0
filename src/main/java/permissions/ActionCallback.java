/*
 * Packs three no-argument callbacks into one Thunk and picks one by kind. Kind 0 reports a click
 * on a permission item that is not yet enabled. Kind 1 maps a StripeMessage's value through a
 * function and returns the value of the resulting message. Any other kind sets a state holder to
 * false and then runs a stored thunk.
 */
package permissions;

import flow.StripeMessage;

import composition.MutableStateHolder;

import kotlin.jvm.functions.Function0;

import lang.Unit;

import kotlin.jvm.functions.Function1;

public final class ActionCallback implements Thunk {
    public final int kind;
    public final Object target;
    public final Object handler;

    public ActionCallback(int kind, Object target, Object handler) {
        this.kind = kind;
        this.target = target;
        this.handler = handler;
    }

    /**
     * Fixes kind at 1, with the message as target and the mapping function as handler.
     */
    public ActionCallback(StripeMessage stripeMessage, Function1 function1) {
        this.kind = 1;
        this.handler = function1;
        this.target = stripeMessage;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                PermissionItem item = (PermissionItem) this.target;
                // Only report clicks on permissions that are not yet enabled.
                if (item.status != PermissionStatus.ENABLED) {
                    Function1 onClick = (Function1) this.handler;
                    // A null handler makes the click a no-op.
                    if (onClick != null) {
                        onClick.invoke(item);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Object current = ((StripeMessage) this.target).getValue();
                // The handler must return a StripeMessage. Its value, not the message itself, is
                // the result.
                Object value = ((Function1) this.handler).invoke(current);
                return ((StripeMessage) value).getValue();
            }
            default: {
                // The state is cleared before target runs, so target already sees false.
                Object state = this.handler;
                ((MutableStateHolder) state).setValue(Boolean.FALSE);
                ((Thunk) this.target).invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
