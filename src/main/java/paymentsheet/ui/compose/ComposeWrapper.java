package paymentsheet.ui.compose;

import Bf.O0_2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import app.panel.status.CommonComposeKt;

/**
 * One class serves two composables. The kind field picks the target, and arg0 and arg1 are cast
 * according to it, so a mismatched kind throws ClassCastException.
 */
public final class ComposeWrapper implements Function2 {
    public final Object arg0;
    public final Object arg1;
    public final int flags;
    public final int kind;
    public ComposeWrapper(Object obj, int i, int i2, Object obj2) {
        this.kind = i2;
        this.arg0 = obj;
        this.arg1 = obj2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The flags | 1 sets the lowest bit before O0_2.H converts it. For example, flags
                // 6 becomes 7.
                int i = O0_2.H(this.flags | 1);
                d_2.a((A_2) this.arg0, (i_2) this.arg1, composer, i);
                return Unit.INSTANCE;
            // Any kind other than 0 renders TitleText, with arg0 as Modifier and arg1 as String.
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                CommonComposeKt.TitleText(O0_2.H(this.flags | 1), composer2, (Modifier) this.arg0, (String) this.arg1);
                return Unit.INSTANCE;
        }
    }
}
