package paymentsheet.ui.compose;

import Bf.O0_2;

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
            // With kind 0, arg0 must be jb.a_2, arg1 i_2 and arg2 Modifier.
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int i = O0_2.H(this.flags | 1);
                Modifier modifier = (Modifier) this.arg2;
                s_2.g((jb.a_2) this.arg0, (i_2) this.arg1, modifier, composer, i);
                return Unit.INSTANCE;
            // Any other kind treats all three arguments as Function0 callbacks for
            // ResetRetryButtons. Any other type throws ClassCastException.
            default:
                ((Integer) obj2).intValue();
                // The same flags | 1 conversion is used in both branches.
                int i2 = O0_2.H(this.flags | 1);
                TestNetworkScreensKt.ResetRetryButtons((Function0) this.arg0, (Function0) this.arg1, (Function0) this.arg2, (Composer) obj, i2);
                return Unit.INSTANCE;
        }
    }
}
