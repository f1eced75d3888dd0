package paymentsheet.ui.compose;

import Bf.O0_2;

import Vb.C1_2;
import Vb.c1_2;
import Vb.h0_2;
import Vb.y0_2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Captures eleven values for s_2.d. The constructor order differs from the field order, so
 * arguments must be matched by parameter name, not position.
 */
public final class PaymentSheetBodyContent implements Function2 {
    public final C1_2 error;
    public final y0_2 field;
    public final int flags;
    public final c1_2 hint;
    public final jb.a_2 layout;
    public final boolean isActive;
    public final boolean isEnabled;
    public final boolean isVisible;
    public final C1_2 selection;
    public final Vb.c_2 items;
    public final h0_2 brand;
    /**
     * The dropdownAction parameter becomes selection and dropdownAction2 becomes error. Swapping
     * them would swap the two C1_2 values passed to s_2.d.
     */
    public PaymentSheetBodyContent(int i, Vb.c_2 dropdownItems, h0_2 brandKey, y0_2 dropdownField, c1_2 dropdownHint, C1_2 dropdownAction, C1_2 dropdownAction2, jb.a_2 contentLayout, boolean z, boolean z2, boolean z3) {
        this.layout = contentLayout;
        this.isActive = z;
        this.isEnabled = z2;
        this.isVisible = z3;
        this.selection = dropdownAction;
        this.error = dropdownAction2;
        this.field = dropdownField;
        this.items = dropdownItems;
        this.brand = brandKey;
        this.hint = dropdownHint;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only flags goes through the flags | 1 and O0_2.H step.
        int i = O0_2.H(this.flags | 1);
        // The converted flags come first and the Composer sits in the middle, matching the s_2.d
        // parameter order.
        s_2.d(i, this.items, this.brand, this.field, this.hint, this.selection, this.error, composer, this.layout, this.isActive, this.isEnabled, this.isVisible);
        return Unit.INSTANCE;
    }
}
