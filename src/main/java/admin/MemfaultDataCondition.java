/*
 * Single-argument function that forwards its enabled flag and a DefaultScenarioContext argument to
 * one of three scenario checks chosen by kind, returning the check's result.
 */
package admin;

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext;
import com.elmetec.android.xealnfc.service.scenario.CommissioningScenario;
import com.elmetec.android.xealnfc.service.scenario.GetBleMacScenario;
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario;

import com.elmetec.android.xealnfc.service.scenario.StartChargeDefaultScenarioContextKt;
import kotlin.jvm.functions.Function1;

public final class MemfaultDataCondition implements Function1 {
    public final boolean enabled;
    public final int kind;


    public MemfaultDataCondition(int kind, boolean enabled) {

        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 calls CommissioningScenario, kind 1 calls GetBleMacScenario, and any other value
        // calls TryStartBleQuickChargeScenario; a non-context argument throws ClassCastException.
        switch (this.kind) {
            case 0:
                return this.enabled;
            case 1:
                return !this.enabled;
            default:
                return this.enabled && ((DefaultScenarioContext) obj).supportsMemfault() && !StartChargeDefaultScenarioContextKt.isStopChargeRequired((DefaultScenarioContext) obj);
        }
    }
}
