/*
 * Single-argument function that passes its stored enabled flag and a DefaultScenarioContext
 * argument to one of two static scenario checks and returns that check's result unchanged.
 */
package admin;

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext;
import com.elmetec.android.xealnfc.service.scenario.RebootEmergencyScenario;
import com.elmetec.android.xealnfc.service.scenario.SetTimeScenario;

import kotlin.jvm.functions.Function1;

public final class BleFlagCondition implements Function1 {
    public final boolean enabled;
    public final int kind;


    public BleFlagCondition(int kind, boolean enabled) {

        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 selects RebootEmergencyScenario and any other kind selects SetTimeScenario; a
        // non-context argument throws ClassCastException.
        switch (this.kind) {
            case 0:
                return !this.enabled;
            default:
                return !this.enabled;
        }
    }
}
