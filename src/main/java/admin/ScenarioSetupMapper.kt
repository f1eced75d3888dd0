package admin

import android.app.Application
import android.content.Context
import com.elmetec.android.xealnfc.service.StepExecutionConfigResolver
import com.elmetec.android.xealnfc.service.command.GetEnergyUsageMissingReportingData
import com.elmetec.android.xealnfc.service.command.SetReadyToReadMemfault
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.ChargerTestingScenario
import com.elmetec.android.xealnfc.service.scenario.FOTAUploadFirmwareScenario
import com.elmetec.android.xealnfc.service.scenario.MasterKeyScenario
import com.elmetec.android.xealnfc.service.scenario.SecondaryDataExchangeScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario
import composition.ComposeFunction3
import panel.Breaker
import state.FloatValueHolder

/**
 * Several single-argument lambdas sharing one class; [kind] selects which one runs.
 */
class ScenarioSetupMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> ChargerTestingScenario.isStartModeOrStopRequired(p1 as DefaultScenarioContext)
        1 -> FOTAUploadFirmwareScenario.isOta4Ready(p1 as DefaultScenarioContext)
        2 -> MasterKeyScenario.isStopChargeNotRequiredAlt4(p1 as DefaultScenarioContext)
        3 -> SecondaryDataExchangeScenario.canAttemptOta4UpgradeI(p1 as DefaultScenarioContext)
        4 -> TryStartBleQuickChargeScenario.isQuickChargeReady(p1 as DefaultScenarioContext)
        5 -> TryStartBleQuickChargeScenario.isQuickChargeStarted(p1 as DefaultScenarioContext)
        6 -> { T0.y_2.g(p1 as T0.C_2, "bluetoothDisclosureTitle"); Unit }
        7 -> {
            val type = p1 as vf.c_2<*>
            // The lookup is tried first; the fallback is built only when it finds nothing and the
            // check on the type passes, otherwise the result stays null.
            var serializer: Mf.a_2<*>? = Aa.b_2.J(type)
            if (serializer == null) {
                serializer = if (Qf.q0_2.c(type)) Mf.d_2(type) else null
            }
            serializer
        }
        8 -> {
            val entry = p1 as ac.a_2
            val key = Vb.h0_2.z
            val value = entry.a
            var number = -1
            if (value != null) {
                val digits = Bf.i0_2.p(value)
                if (digits.length == 4) {
                    // Exactly four digits are required. 2000 is added to the parsed number, so a
                    // parsed 25 becomes 2025. Any other input leaves -1, and that is kept as the
                    // string "-1" in the returned pair.
                    number = requireNotNull(xf.o_2.C(xf.s_2.C0(2, digits))).toInt() + 2000
                }
            }
            Pair(key, ac.a_2(number.toString(), entry.b))
        }
        9 -> { p1 as T0.C_2; Unit }
        // The application context is passed on rather than the given context, so an Activity
        // context is not held.
        10 -> Z9.z_2((p1 as Context).applicationContext as Application)
        11 -> StepExecutionConfigResolver.contextPredicateAlwaysFalse4(p1 as DefaultScenarioContext)
        12 -> GetEnergyUsageMissingReportingData.collectMissingData(p1 as DefaultScenarioContext)
        13 -> SetReadyToReadMemfault.setReady(p1 as DefaultScenarioContext)
        14 -> { T0.y_2.g(p1 as T0.C_2, "TotalCostText"); Unit }
        // The holder is reset to exactly 1.0f no matter what it held before.
        15 -> { (p1 as FloatValueHolder).value = 1.0f; Unit }
        16 -> (p1 as Breaker).breakerId
        17 -> { T0.y_2.g(p1 as T0.C_2, "bleChargePriceSessionFee"); Unit }
        18 -> { T0.y_2.g(p1 as T0.C_2, "bleChargeEndSessionTitleText"); Unit }
        19 -> { p1 as ComposeFunction3; Unit }
        else -> { T0.z_2.a(p1 as T0.C_2); Unit }
    }
}
