package paymentsheet.ui.compose;

import Bf.O0_2;

import Vb.C1_2;
import Vb.c1_2;
import Vb.h0_2;
import Vb.y0_2;

import Nb.h1_2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function0;

/**
 * Combines the body arguments with the label, mandate text, setup view model and action for s_2.b.
 */
public final class PaymentSheetFullContent implements Function2 {
    public final h1_2 setupViewModel;
    public final C1_2 error;
    public final y0_2 field;
    public final int flags;
    public final int extraFlags;
    public final c1_2 hint;
    public final jb.a_2 layout;
    public final String label;
    public final String mandateText;
    public final boolean isActive;
    public final boolean isEnabled;
    public final boolean isVisible;
    public final Function0 onAction;
    public final C1_2 selection;
    public final Vb.c_2 items;
    public final h0_2 brand;
    /**
     * There are two int parameters. The first, i, is stored as flags and the second, i2, as
     * extraFlags. Both are converted separately.
     */
    public PaymentSheetFullContent(jb.a_2 contentLayout, String str, String str2, boolean z, boolean z2, boolean z3, C1_2 dropdownAction, C1_2 dropdownAction2, y0_2 dropdownField, Vb.c_2 dropdownItems, h0_2 brandKey, c1_2 dropdownHint, h1_2 networkSetupViewModel, Function0 thunk, int i, int i2) {
        this.layout = contentLayout;
        this.label = str;
        this.mandateText = str2;
        this.isActive = z;
        this.isEnabled = z2;
        this.isVisible = z3;
        this.selection = dropdownAction;
        this.error = dropdownAction2;
        this.field = dropdownField;
        this.items = dropdownItems;
        this.brand = brandKey;
        this.hint = dropdownHint;
        this.setupViewModel = networkSetupViewModel;
        this.onAction = thunk;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only flags has the lowest bit forced on. extraFlags goes to O0_2.H unchanged. For
        // example, flags 2 and extraFlags 2 become 3 and 2 before conversion. Reordering these two
        // would pass the wrong value to each position.
        s_2.b(this.layout, this.label, this.mandateText, this.isActive, this.isEnabled, this.isVisible, this.selection, this.error, this.field, this.items, this.brand, this.hint, this.setupViewModel, this.onAction, composer, O0_2.H(this.flags | 1), O0_2.H(this.extraFlags));
        return Unit.INSTANCE;
    }
}
