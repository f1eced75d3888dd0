/*
 * Single-argument function that applies one of two scenario checks, picked by kind, to its stored
 * enabled flag and a DefaultScenarioContext argument, returning the result.
 */
package admin;

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext;
import com.elmetec.android.xealnfc.service.scenario.GetBleMacScenario;
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario;

import kotlin.jvm.functions.Function1;

public final class RvnLogsCondition implements Function1 {
    public final boolean enabled;
    public final int kind;


    public RvnLogsCondition(int kind, boolean enabled) {

        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 uses GetBleMacScenario.isFlagSet; every other value uses
        // TryStartBleQuickChargeScenario.isQuickChargeReady.
        switch (this.kind) {
            case 0:
                return this.enabled;
            default:
                return ((DefaultScenarioContext) obj).isRaven() && this.enabled;
        }
    }
}
