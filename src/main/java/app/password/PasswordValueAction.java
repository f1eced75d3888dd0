package app.password;

import Ef.l0_2;

import Z.g0_2;

import Ze.F_2;

/** @noinspection unchecked
 */
public final class PasswordValueAction implements of.a_2 {
    public final of.p_2 function;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public PasswordValueAction(of.p_2 function, Object first, Object second, Object third,
                               int kind) {
        this.kind = kind;
        this.function = function;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 0 reads three state holders and always returns the unit value; any other kind reads
     * three values of a different holder type and returns whatever the function returns.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                function.invoke(
                        ((g0_2) first).getValue(),
                        ((g0_2) second).getValue(),
                        ((g0_2) third).getValue());
                return F_2.a;
            }
            default: {
                return function.invoke(
                        ((l0_2) first).getValue(), ((l0_2) second).getValue(),
                        ((l0_2) third).getValue());
            }
        }
    }
}
