package app.vehicleinfo;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;

import app.dpo.BreakerGroupDetails;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

/**
 * Pairs a kind with two untyped objects; each branch casts them differently, so kind decides what
 * target and state must be.
 */
public final class MultiActionRunnable implements Function0 {
    public final Object target;
    public final Object state;
    public final int kind;
    public MultiActionRunnable(int kind, Object obj, Object obj2) { this.kind = kind; this.target = obj; this.state = obj2; }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Function1 fn = (Function1) target;
                String v = (String) state;
            
                fn.invoke(v);
                return Unit.INSTANCE;
            }
            // Case 1 is Stripe's own payment-sheet lambda (a library copy): left out.
            case 2: {
                Object resolved = ((State) state).getValue();
                return ((Function1) target).invoke(resolved);
            }
            // Case 3 is Stripe's own polling-screen lambda (a library copy): left out.
            case 4: {
                ((BreakerGroupDetails) target).setPanelName(null);
                ((MutableState) state).setValue("");
                return Unit.INSTANCE;
            }
            default: {
                // The default case sent a one-time event to a library's own event sink (its
                // classes exist nowhere in the app): left out.
                return Unit.INSTANCE;
            }
        }
    }
}
