package paymentsheet.ui.compose;

import Bf.O0_2;

import Vb.h0_2;
import Vb.c1_2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Forwards the enabled flag, section, state and icon to s_2.c.
 */
public final class PaymentSheetSectionContent implements Function2 {
    public final c1_2 icon;
    public final int flags;
    public final boolean isEnabled;
    public final Vb.c_2 section;
    public final h0_2 state;
    public PaymentSheetSectionContent(boolean z, Vb.c_2 dropdownItems, h0_2 brandKey, c1_2 dropdownHint, int i) {
        this.isEnabled = z;
        this.section = dropdownItems;
        this.state = brandKey;
        this.icon = dropdownHint;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The lowest bit is forced on before O0_2.H, so an even flags value such as 4 becomes 5.
        int i = O0_2.H(this.flags | 1);
        s_2.c(this.isEnabled, this.section, this.state, this.icon, composer, i);
        return Unit.INSTANCE;
    }
}
