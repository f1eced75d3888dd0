package app.createaccount;

import Bf.O0_2;

import Z.i_2;

import Ze.F_2;

import kotlin.jvm.functions.Function1;

public final class PasswordStateAction implements of.o_2 {
    public final String label;
    public final boolean enabled;
    public final of.a_2 onSubmit;
    public final Function1 onChange;
    public final of.a_2 onValidate;

    public PasswordStateAction(String string, boolean enabled, of.a_2 onSubmit, Function1 onChange, of.a_2 onValidate, int changed) {
        this.label = string;
        this.enabled = enabled;
        this.onSubmit = onSubmit;
        this.onChange = onChange;
        this.onValidate = onValidate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        i_2 composer = (i_2) obj;
        ((Integer) obj2).getClass();
        int changedFlags = O0_2.H(1);

        Function1 onChange = this.onChange;
        of.a_2 onValidate = this.onValidate;
        CreateAccountPasswordKt.CreateAccountPasswordContent(this.label, this.enabled, this.onSubmit, onChange, onValidate, composer, changedFlags);
        return F_2.a;
    }
}
