package paymentsheet.ui.compose;

import Ad.H_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import com.stripe.android.paymentsheet.ui.PrimaryButton;

public final class PrimaryButtonClickHandler implements Function0 {
    public final ActionRunner onDismiss;
    public final i_2 config;
    public final boolean showDialog;
    public PrimaryButtonClickHandler(boolean z, i_2 paymentSheetState, ActionRunner actionRunner) {
        this.showDialog = z;
        this.config = paymentSheetState;
        this.onDismiss = actionRunner;
    }

    @Override
    public final Object invoke() {
        // The p callback runs only when the handler was built with showDialog true. The dismiss
        // action and the o callback run on every click.
        if (this.showDialog) {
            this.config.p.invoke(PrimaryButton.a_2.c_2.a);
        }
        // Order is kept: dismiss first, then o with H_2(11).
        this.onDismiss.invoke();
        this.config.o.invoke(new H_2(11));
        return Unit.INSTANCE;
    }
}
