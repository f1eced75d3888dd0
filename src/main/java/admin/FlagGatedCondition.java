/*
 * Single-argument function that forwards its enabled flag and a DefaultScenarioContext to one of
 * two scenario checks, picked by kind, and returns the result.
 */
package admin;

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext;
import com.elmetec.android.xealnfc.service.scenario.SetTimeScenario;
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario;

import com.elmetec.android.xealnfc.service.scenario.StartChargeDefaultScenarioContextKt;
import kotlin.jvm.functions.Function1;

public final class FlagGatedCondition implements Function1 {
    public final boolean enabled;
    public final int kind;


    public FlagGatedCondition(int kind, boolean enabled) {

        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 calls the SetTimeScenario check; every other value, not only 1, calls the
        // TryStartBleQuickChargeScenario check.
        switch (this.kind) {
            case 0:
                return !this.enabled;
            default:
                return this.enabled && ((DefaultScenarioContext) obj).supportsMemfault() && !StartChargeDefaultScenarioContextKt.isStopChargeRequired((DefaultScenarioContext) obj);
        }
    }
}
