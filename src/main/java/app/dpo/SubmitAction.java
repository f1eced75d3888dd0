/*
 * Submit click action that reads the current name, email, phone and address list from four
 * MutableStates and passes them to onSubmit.e.
 */
package app.dpo;

import androidx.compose.runtime.MutableState;

import androidx.compose.runtime.State;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class SubmitAction implements Function0 {
    public final of.q_2 onSubmit;
    public final MutableState name;
    public final MutableState email;
    public final MutableState phone;
    public final MutableState addresses;

    public SubmitAction(of.q_2 onSubmit, MutableState name, MutableState email, MutableState phone, MutableState addresses) {
        this.onSubmit = onSubmit;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.addresses = addresses;
    }

    /**
     * Values are read when the click happens, not when the action is built, so edits made after
     * construction are submitted. Each cast throws ClassCastException if a state holds another
     * type.
     */
    @Override
    public final Object invoke() {
        String name = (String) this.name.getValue();
        State email = this.email;
        String emailValue = (String) email.getValue();
        State phone = this.phone;
        String phoneValue = (String) phone.getValue();
        State addresses = this.addresses;
        List addressList = (List) addresses.getValue();
        onSubmit.e(name, emailValue, phoneValue, addressList);
        return Unit.INSTANCE;
    }
}
