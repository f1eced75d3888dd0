/*
 * Submit click action that checks the size of the plans list first. It then either raises an error
 * flag or passes the name, email, phone and list to onSubmit.e.
 */
package app.dpo;

import androidx.compose.runtime.MutableState;

import androidx.compose.runtime.State;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class SubmitOrErrorAction implements Function0 {
    public final of.q_2 onSubmit;
    public final MutableState plans;
    public final MutableState errorFlag;
    public final MutableState name;
    public final MutableState email;
    public final MutableState phone;

    public SubmitOrErrorAction(of.q_2 onSubmit, MutableState plans, MutableState errorFlag, MutableState name, MutableState email, MutableState phone) {
        this.onSubmit = onSubmit;
        this.plans = plans;
        this.errorFlag = errorFlag;
        this.name = name;
        this.email = email;
        this.phone = phone;
    }

    @Override
    public final Object invoke() {
        State plans = this.plans;
        // more than two entries shows the error instead of submitting
        if (((List) plans.getValue()).size() > 2) {
            // For example, three entries set errorFlag to true and return without calling
            // onSubmit. This action only ever sets the flag to true.
            Boolean value = Boolean.TRUE;
            errorFlag.setValue(value);
        } else {
            State name = this.name;
            String nameValue = (String) name.getValue();
            State email = this.email;
            String emailValue = (String) email.getValue();
            State phone = this.phone;
            String phoneValue = (String) phone.getValue();
            // Lists of two entries or fewer, including an empty list, reach this branch. plans is
            // read again here, so the submitted list is the state's current value.
            State plans2 = this.plans;
            List planList = (List) plans2.getValue();
            onSubmit.e(nameValue, emailValue, phoneValue, planList);
        }
        return Unit.INSTANCE;
    }
}
