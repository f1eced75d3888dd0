package admin

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.sqlite.SQLiteConnection
import app.util2.Stats
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.testTag
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ChargerTestingMode
import com.elmetec.android.xealnfc.service.scenario.isStopChargeRequired

/**
 * Single-argument lambdas merged into one class; [caseIndex] selects the body that runs.
 */
class BleScenarioDispatcher(val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Indexes with no case of their own fall to the else branch, which needs a
     * SemanticsPropertyReceiver.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> (p1 as DefaultScenarioContext).chargerTestingMode == ChargerTestingMode.StopModeFlow
        1 -> (p1 as DefaultScenarioContext).fota.isPreOTA4()
        2 -> (p1 as DefaultScenarioContext).isRaven
        3 -> (p1 as DefaultScenarioContext).fwVersion.supportsEUIR
        4 -> (p1 as DefaultScenarioContext).let { !it.isStopChargeRequired && it.isNift }
        5 -> { (p1 as SemanticsPropertyReceiver).testTag = "backgroundLocationDisclosureAction"; Unit }
        // Returns a constant and ignores the argument.
        6 -> 150L
        7 -> { (p1 as SemanticsPropertyReceiver).testTag = "profileContactUs"; Unit }
        // 8, 9: left out: Stripe card-form internal lambdas (the library runs its own).
        // 10, 11: left out: obfuscated library internal lambdas (Z9.x_2, Fa.d_2; library not identified).
        12 -> { p1 as DefaultScenarioContext; Unit }
        13 -> { p1 as DefaultScenarioContext; Unit }
        14 -> { p1 as String; Unit }
        15 -> { (p1 as SemanticsPropertyReceiver).testTag = "RenvoTraBreakdownText"; Unit }
        16 -> { (p1 as SemanticsPropertyReceiver).testTag = "TimeText"; Unit }
        17 -> { (p1 as Stats).minValue = 1f }
        // 18: left out: a Stripe card-form internal lambda (ac.a_2 field states).
        // 19, 20: left out: obfuscated library internal lambdas (pe.d_2; library not identified).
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
        22 -> { (p1 as SemanticsPropertyReceiver).testTag = "bleChargePriceSessionImage"; Unit }
        else -> {
            (p1 as SemanticsPropertyReceiver).heading()
            Unit
        }
    }
}
