package app.vehicleinfo;

import app.flow.StripeMessage;

import app.composeruntime.MutableStateHolder;

import kotlin.Unit;

import app.compose.ComposeState;
import app.compose.ComposeStatus;
import app.dpo.BreakerGroupDetails;
import kotlin.jvm.functions.Function0;
import app.lambdas2.EventSink;
import app.lambdas2.ViewEvent;
import app.selection.SelectedPayment;

import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingActivity;
import com.stripe.android.paymentsheet.y_2;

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
            case 1: {
                y_2 fragment = (y_2) state;
            
                // The payment is read before v() runs so the reporter sees the selection as it was
                // before that call.
                SelectedPayment paymentResult = (SelectedPayment) fragment.A_3.a.getValue();
                ((EventReporter) target).u(paymentResult);
                fragment.v();
                return Unit.INSTANCE;
            }
            case 2: {
                Object resolved = ((StripeMessage) state).getValue();
                return ((Function1) target).invoke(resolved);
            }
            case 3: {
                // Only a Failed status triggers the call; other statuses do nothing.
                if (((ComposeState) ((MutableStateHolder) state).getValue()).status == ComposeStatus.Failed) {
                    ((com.stripe.android.paymentsheet.paymentdatacollection.polling.i_2) ((PollingActivity) target).e.getValue()).f();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                ((BreakerGroupDetails) target).panelName = null;
                ((MutableStateHolder) state).setValue("");
                return Unit.INSTANCE;
            }
            default: {
                MutableStateHolder shown = (MutableStateHolder) state;
            
                // The event is sent at most once: the flag is set after sending, so repeat calls
                // are no-ops.
                if (!((Boolean) shown.getValue()).booleanValue()) {
                    ((EventSink) target).send(ViewEvent.Kind.DEFAULT);
                    shown.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
