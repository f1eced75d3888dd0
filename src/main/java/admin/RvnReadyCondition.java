/*
 * Single-argument function returning one of two scenario checks applied to its stored enabled flag
 * and a DefaultScenarioContext argument, chosen by kind.
 */
package admin;

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext;
import com.elmetec.android.xealnfc.service.scenario.GetBleMacScenario;
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario;

import kotlin.jvm.functions.Function1;

public final class RvnReadyCondition implements Function1 {
    public final boolean enabled;
    public final int kind;


    public RvnReadyCondition(int kind, boolean enabled) {

        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 uses GetBleMacScenario; any other value, not only 1, uses
        // TryStartBleQuickChargeScenario.
        switch (this.kind) {
            case 0:
                return this.enabled;
            default:
                return ((DefaultScenarioContext) obj).isRaven() && this.enabled;
        }
    }
}
