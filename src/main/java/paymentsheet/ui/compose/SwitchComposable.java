package paymentsheet.ui.compose;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function0;

import androidx.compose.ui.Modifier;

import app.dpo.TestNetworkScreensKt;

/**
 * Dispatches on kind, and the argN fields change type with it.
 */
public final class SwitchComposable implements Function2 {
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final int flags;
    public final int kind;
    public SwitchComposable(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.kind = i2;
        this.arg0 = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            // case 0 was the Stripe PaymentSheet's own restart lambda (library copy), left out
            // Any other kind treats all three arguments as Function0 callbacks for
            // ResetRetryButtons. Any other type throws ClassCastException.
            default:
                ((Integer) obj2).intValue();
                // The same flags | 1 conversion is used in both branches.
                int i2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TestNetworkScreensKt.ResetRetryButtons((Function0) this.arg0, (Function0) this.arg1, (Function0) this.arg2, (Composer) obj, i2);
                return Unit.INSTANCE;
        }
    }
}
