package paymentsheet.ui.compose;

import Za.L_2;

public final class ButtonEnabledCombiner implements of.q_2 {
    public final A_2 state;
    public ButtonEnabledCombiner(A_2 commissioningUiState) {
        this.state = commissioningUiState;
    }

    @Override
    public final Object e(Object obj, Object obj2, Object obj3, Object obj4) {
        boolean isValid;
        boolean z;
        boolean booleanValue = ((Boolean) obj).booleanValue();
        boolean booleanValue2 = ((Boolean) obj2).booleanValue();
        boolean booleanValue3 = ((Boolean) obj3).booleanValue();
        boolean booleanValue4 = ((Boolean) obj4).booleanValue();
        // When a.a is true, only the second input decides validity. Otherwise the first and second
        // inputs must both be true.
        if (this.state.a.a) {
            isValid = booleanValue2;
        } else {
            isValid = booleanValue && booleanValue2;
        }
        // The button is blocked when the third input is false under the Always mode, or when the
        // fourth input is false under the Full mode.
        if ((!booleanValue3 && this.state.f.b == L_2.b_2.Always) || (!booleanValue4 && this.state.f.d == L_2.a_2.Full)) {
            z = false;
        } else {
            z = true;
        }
        // Returns true only when both checks pass.
        if (isValid && z) {
            return true;
        }
        return false;
    }
}
