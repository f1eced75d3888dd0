package paymentsheet.ui.compose;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import app.panel.status.CommonComposeKtKt;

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
            // case 0 was the Stripe PaymentSheet's own restart lambda (library copy), left out
            // Any kind other than 0 renders TitleText, with arg0 as Modifier and arg1 as String.
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                CommonComposeKtKt.TitleText((Modifier) this.arg0, (String) this.arg1, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
