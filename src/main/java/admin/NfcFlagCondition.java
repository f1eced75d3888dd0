/*
 * Single-argument function that, by kind, passes its enabled flag and the argument either to a
 * scenario check or to a PrimaryButton.b_2 helper, and returns the result.
 */
package admin;

import com.stripe.android.paymentsheet.ui.PrimaryButton;
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext;
import com.elmetec.android.xealnfc.service.scenario.RebootEmergencyScenario;
import com.elmetec.android.xealnfc.service.scenario.SetTimeScenario;

import kotlin.jvm.functions.Function1;

public final class NfcFlagCondition implements Function1 {
    public final boolean enabled;
    public final int kind;


    public NfcFlagCondition(int kind, boolean enabled) {

        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 1 expect a DefaultScenarioContext; any other kind expects a
        // PrimaryButton.b_2.
        switch (this.kind) {
            case 0:
                return RebootEmergencyScenario.isBleTransportDisabled(this.enabled, (DefaultScenarioContext) obj);
            case 1:
                return SetTimeScenario.isFlagSet(this.enabled, (DefaultScenarioContext) obj);
            default:
                PrimaryButton.b_2 buttonState = (PrimaryButton.b_2) obj;
                // Null yields null without calling the helper; a non-null value of another type
                // fails the cast above.
                if (buttonState != null) {
                    return PrimaryButton.b_2.a(buttonState, this.enabled);
                }
                return null;
        }
    }
}
