package app.createaccount;

import Z.g0_2;

import Ze.F_2;

import kotlin.jvm.functions.Function1;

import app.paymentsheet.edit.FormAction;

public final class PasswordFieldAction implements of.a_2 {
    public final int kind;

    public final Function1 onResult;
    public final g0_2 state;

    public PasswordFieldAction(Function1 function1, g0_2 state, int kind) {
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
                return F_2.a;
            default:
                g0_2 state = this.state;
                if (!(Boolean) state.getValue()) {
                    state.setValue(true);
                    FormAction.Submitted action = FormAction.Submitted.INSTANCE;
                    Function1 onResult = this.onResult;
                    onResult.invoke(action);
                }
                return F_2.a;
        }
    }
}
