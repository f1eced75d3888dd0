package paymentsheet.ui.compose;

import com.stripe.android.paymentsheet.ui.PrimaryButton;

import kotlin.jvm.functions.Function1;

/**
 * Builds the next primary-button state from the captured colors, enabled flag and config, ignoring
 * the incoming state. Every call creates a new click handler.
 */
public final class PrimaryButtonStateFactory implements Function1 {
    public final ActionRunner onClick;
    public final i_2 config;
    public final boolean processing;
    public final boolean enabled;
    public final aa.c_2 colors;
    public PrimaryButtonStateFactory(aa.c_2 buttonColors, boolean z, i_2 paymentSheetState, boolean z2, ActionRunner actionRunner) {
        this.colors = buttonColors;
        this.enabled = z;
        this.config = paymentSheetState;
        this.processing = z2;
        this.onClick = actionRunner;
    }

    @Override
    public final Object invoke(Object obj) {
        PrimaryButton.b_2 state = (PrimaryButton.b_2) obj;
        ActionRunner onClick = this.onClick;
        // The label comes from config.e. The processing flag is passed on as the handler's dialog
        // switch.
        return new PrimaryButton.b_2(this.colors, new PrimaryButtonClickHandler(this.processing, this.config, onClick), this.enabled, this.config.e);
    }
}
