package paymentsheet.ui.compose;

import Bf.O0_2;

import Vb.y0_2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Forwards its captured arguments to s_2.f when invoked with a Composer.
 */
public final class PaymentSheetContent implements Function2 {
    public final int bottomPadding;
    public final boolean isActive;
    public final y0_2 state;
    public final int topPadding;
    public PaymentSheetContent(boolean z, y0_2 dropdownField, int i, int i2) {
        this.isActive = z;
        this.state = dropdownField;
        this.topPadding = i;
        this.bottomPadding = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only bottomPadding goes through the flags | 1 and O0_2.H step. topPadding is passed
        // unchanged.
        int i = O0_2.H(this.bottomPadding | 1);
        s_2.f(this.isActive, this.state, this.topPadding, composer, i);
        return Unit.INSTANCE;
    }
}
