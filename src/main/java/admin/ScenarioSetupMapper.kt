package admin

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.testTag
import androidx.dynamicanimation.animation.FloatValueHolder
import app.model.BreakerEntity
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ChargerTestingMode
import com.elmetec.android.xealnfc.service.scenario.isStopChargeRequired

/**
 * Several single-argument lambdas sharing one class; [kind] selects which one runs.
 */
class ScenarioSetupMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as DefaultScenarioContext).let { it.chargerTestingMode == ChargerTestingMode.StartModeFlow || it.isStopChargeRequired }
        1 -> (p1 as DefaultScenarioContext).fota.isOTA4()
        2 -> !(p1 as DefaultScenarioContext).isStopChargeRequired
        3 -> (p1 as DefaultScenarioContext).fota.shouldAttemptOta4FwUpgrade()
        4 -> (p1 as DefaultScenarioContext).isStopChargeRequired
        5 -> !(p1 as DefaultScenarioContext).isStopChargeRequired
        6 -> { (p1 as SemanticsPropertyReceiver).testTag = "bluetoothDisclosureTitle"; Unit }
        // 7: left out: a kotlinx.serialization internal serializer-lookup lambda (the library runs its own).
        // 8: left out: a Stripe card-form internal lambda (expiry-date field state).
        9 -> { p1 as SemanticsPropertyReceiver; Unit }
        // 10: left out: an obfuscated library internal lambda (Z9.z_2 built from the Application; library not identified).
        11 -> { p1 as DefaultScenarioContext; false }
        12 -> { p1 as DefaultScenarioContext; Unit }
        13 -> { p1 as DefaultScenarioContext; Unit }
        14 -> { (p1 as SemanticsPropertyReceiver).testTag = "TotalCostText"; Unit }
        // The holder is reset to exactly 1.0f no matter what it held before.
        15 -> { (p1 as FloatValueHolder).value = 1.0f; Unit }
        16 -> (p1 as BreakerEntity).breakerId
        17 -> { (p1 as SemanticsPropertyReceiver).testTag = "bleChargePriceSessionFee"; Unit }
        18 -> { (p1 as SemanticsPropertyReceiver).testTag = "bleChargeEndSessionTitleText"; Unit }
        19 -> { p1 as Function3<*, *, *, *>; Unit }
        else -> { (p1 as SemanticsPropertyReceiver).heading(); Unit }
    }
}
