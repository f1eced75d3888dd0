package admin

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.sqlite.SQLiteConnection
import app.util2.Stats
import com.elmetec.android.xealnfc.service.GetNearestBleDevice
import com.elmetec.android.xealnfc.service.command.ReadRVNLogData
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.ChargerTestingScenario
import com.elmetec.android.xealnfc.service.scenario.FOTAUploadFirmwareScenario
import com.elmetec.android.xealnfc.service.scenario.GetLogsScenario
import com.elmetec.android.xealnfc.service.scenario.StartChargeWithCSOScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario
import com.elmetec.android.xealnfc.ui.faq.ignorePreviewInput

/**
 * Single-argument lambdas merged into one class; [caseIndex] selects the body that runs.
 */
class BleScenarioDispatcher(val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Indexes with no case of their own fall to the else branch, which needs a
     * SemanticsPropertyReceiver.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> ChargerTestingScenario.isStopModeOnly(p1 as DefaultScenarioContext)
        1 -> FOTAUploadFirmwareScenario.isPreOta4Step1(p1 as DefaultScenarioContext)
        2 -> GetLogsScenario.isRavenDevice(p1 as DefaultScenarioContext)
        3 -> StartChargeWithCSOScenario.isEuirSupportedForUsage(p1 as DefaultScenarioContext)
        4 -> TryStartBleQuickChargeScenario.isQuickChargeConnectStep(p1 as DefaultScenarioContext)
        5 -> T0.y_2.g(p1 as SemanticsPropertyReceiver, "backgroundLocationDisclosureAction")
        // Returns a constant and ignores the argument.
        6 -> 150L
        7 -> T0.y_2.g(p1 as SemanticsPropertyReceiver, "profileContactUs")
        8 -> Vb.K1_2.c_2((p1 as Ia.e_2).cvcIcon, false, null, 10)
        9 -> {
            p1 as Vb.L1_2?
            Unit
        }
        10 -> (p1 as Z9.x_2.a_2).toString()
        // A null argument gives null and b() is never called.
        11 -> (p1 as Fa.d_2<*>?)?.b()
        12 -> GetNearestBleDevice.onSuccess(p1 as DefaultScenarioContext)
        13 -> ReadRVNLogData.unitResult(p1 as DefaultScenarioContext)
        14 -> ignorePreviewInput(p1 as String)
        15 -> T0.y_2.g(p1 as SemanticsPropertyReceiver, "RenvoTraBreakdownText")
        16 -> T0.y_2.g(p1 as SemanticsPropertyReceiver, "TimeText")
        17 -> { (p1 as Stats).minValue = 1f }
        // An empty list gives true, which matches what all() already returns for an empty list.
        // Otherwise every pair's b flag must be true.
        18 -> (p1 as List<Pair<*, ac.a_2>>).let { pairs ->
            if (pairs.isEmpty()) true else pairs.all { it.second.b }
        }
        19 -> (p1 as pe.d_2).c
        20 -> (p1 as pe.d_2).c
        21 -> (p1 as SQLiteConnection).run {
            // Deletes panels that no breaker row references. Running it after the breaker cleanup
            // removes the panels those breakers left behind.
            val _stmt = prepare("DELETE FROM AdminPowerGridPanelEntity WHERE panel_id NOT IN (SELECT DISTINCT panel_id FROM AdminPowerGridBreakerEntity)")
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
        22 -> T0.y_2.g(p1 as SemanticsPropertyReceiver, "bleChargePriceSessionImage")
        else -> {
            T0.z_2.a(p1 as SemanticsPropertyReceiver)
            Unit
        }
    }
}
