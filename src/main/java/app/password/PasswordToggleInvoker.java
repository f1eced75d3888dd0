package app.password;

import Bf.O0_2;

import Ze.F_2;

/** @noinspection unchecked
 */
public final class PasswordToggleInvoker implements of.o_2 {
    public final String password;
    public final boolean visible;
    public final of.a_2 onToggle;
    public final of.p_2 content;
    public final of.a_2 onSubmit;

    /**
     * The changedBits argument is accepted but not stored; the replayed call always passes 1 as
     * its changed flag.
     */
    public PasswordToggleInvoker(String password, boolean visible, of.a_2 onToggle, of.p_2 content,
                                 of.a_2 onSubmit, int changedBits) {
        this.password = password;
        this.visible = visible;
        this.onToggle = onToggle;
        this.content = content;
        this.onSubmit = onSubmit;
    }

    /**
     * Replays the password content on recomposition; the changed count from the caller is unboxed
     * and ignored.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        ChangePasswordScreenKt.ChangePasswordContent(
                password, visible,
                onToggle, content, onSubmit, (Z.i_2) composer,
                O0_2.H(1));
        return F_2.a;
    }
}
