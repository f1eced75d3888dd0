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
 * Has the same shape as PaymentSheetBodyContent but calls s_2.e instead of s_2.d.
 */
public final class PaymentSheetAltContent implements Function2 {
    public final C1_2 error;
    public final y0_2 field;
    public final int flags;
    public final c1_2 hint;
    public final boolean isActive;
    public final jb.a_2 layout;
    public final boolean isEnabled;
    public final boolean isVisible;
    public final C1_2 selection;
    public final Vb.c_2 items;
    public final h0_2 brand;
    /**
     * As in the body variant, dropdownAction maps to selection and dropdownAction2 maps to error.
     */
    public PaymentSheetAltContent(int i, Vb.c_2 dropdownItems, h0_2 brandKey, y0_2 dropdownField, c1_2 dropdownHint, C1_2 dropdownAction, C1_2 dropdownAction2, jb.a_2 contentLayout, boolean z, boolean z2, boolean z3) {
        this.isActive = z;
        this.layout = contentLayout;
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
        // flags is ORed with 1 before O0_2.H, and every other field is passed through unchanged.
        int i = O0_2.H(this.flags | 1);
        s_2.e(i, this.items, this.brand, this.field, this.hint, this.selection, this.error, composer, this.layout, this.isActive, this.isEnabled, this.isVisible);
        return Unit.INSTANCE;
    }
}
