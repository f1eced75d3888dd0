package app.createaccount;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.functions.Function1;


public final class PasswordFieldAction implements Function0 {
    public final int kind;

    public final Function1 onResult;
    public final MutableState state;

    public PasswordFieldAction(Function1 function1, MutableState state, int kind) {
        this.kind = kind;
        this.onResult = function1;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // 0 passes the current text on; any other kind emits the action only the first time
        switch (this.kind) {
            case 0:
                String value = (String) state.getValue();
                this.onResult.invoke(value);
                return Unit.INSTANCE;
            default:
                // Other kinds: a Stripe payment-sheet edit-form lambda (library internals), left out.
                return Unit.INSTANCE;
        }
    }
}
