package app.password;

import Z.g0_2;

import Ze.F_2;

/** @noinspection unchecked
 */
public final class PasswordVisibilityAction implements of.a_2 {
    public final g0_2 state;
    public final int kind;

    public PasswordVisibilityAction(g0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * Kind 0 flips the stored Boolean; every other kind sets it to false, so a second call of that
     * kind changes nothing.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Throws if the holder contains null or a non-Boolean.
                state.setValue(!((Boolean) state.getValue()));
                return F_2.a;
            }
            default: {
                state.setValue(false);
                return F_2.a;
            }
        }
    }
}
