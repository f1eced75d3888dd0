package admin

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.CommissioningScenario
import com.elmetec.android.xealnfc.service.scenario.GetBleMacScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario

/**
 * Single-argument lambdas that capture one flag; [kind] selects which one runs.
 */
class ScenarioFlagMapper(private val kind: Int, private val returnTrue: Boolean) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // The captured flag is passed through as the first argument, ahead of the context.
        0 -> CommissioningScenario.isCommissioningDisabled(returnTrue, p1 as DefaultScenarioContext)
        1 -> GetBleMacScenario.isFlagUnset(returnTrue, p1 as DefaultScenarioContext)
        2 -> TryStartBleQuickChargeScenario.isQuickChargeFlagged(returnTrue, p1 as DefaultScenarioContext)
        else -> {
            val targetState = p1 as bc.v_2
            // When the captured flag is set, the result is the Boolean true and not a bc.v_2;
            // callers must accept either type.
            if (returnTrue) true else targetState
        }
    }
}
