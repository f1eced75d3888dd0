/*
 * ScenarioStepDispatcher selects one branch by caseIndex and casts the argument to that branch's
 * type on every invoke. Branches check DefaultScenarioContext capabilities, set semantics tags or
 * a heading, adjust Stats or PopUpToBuilder options, or run SQL on an SQLiteConnection. The SQL
 * branches delete breaker rows that no charger references, list breakers whose chargers lack a
 * mesh node, or empty the encrypted log table. Some branches only check the argument's type and
 * return Unit. Any other index returns a ServiceStep's toString().
 */
package admin

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.testTag
import androidx.navigation.PopUpToBuilder
import androidx.sqlite.SQLiteConnection
import app.util2.Stats
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.isStopChargeRequired

/**
 * Single-argument lambdas merged into one class; [caseIndex] selects the body that runs.
 */
class ScenarioStepDispatcher(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // Branches 0 and 4 compute the same value: the negation of isStopChargeRequired.
        0 -> !(p1 as DefaultScenarioContext).isStopChargeRequired
        1 -> (p1 as DefaultScenarioContext).fota.isPreOTA4()
        2 -> (p1 as DefaultScenarioContext).supportsMemfault()
        3 -> (p1 as DefaultScenarioContext).fwVersion.supportsEUIR
        4 -> !(p1 as DefaultScenarioContext).isStopChargeRequired
        5 -> { (p1 as SemanticsPropertyReceiver).testTag = "backgroundLocationDisclosureDescription"; Unit }
        6 -> { (p1 as SemanticsPropertyReceiver).testTag = "profileEmail"; Unit }
        7 -> {
            (p1 as SemanticsPropertyReceiver).heading()
            Unit
        }
        // 8: left out: a Stripe link sign-up internal lambda (the library runs its own).
        9 -> { p1 as DefaultScenarioContext; Unit }
        10 -> { p1 as DefaultScenarioContext; Unit }
        // Because the target type is nullable, a null argument passes this cast; any non-String
        // value throws.
        11 -> { p1 as String?; Unit }
        12 -> {
            p1 as SemanticsPropertyReceiver
            Unit
        }
        13 -> { (p1 as SemanticsPropertyReceiver).testTag = "RenvoTraBreakdownText"; Unit }
        14 -> { (p1 as SemanticsPropertyReceiver).testTag = "IdText"; Unit }
        15 -> { (p1 as Stats).minValue = 0f }
        // 16: left out: a Stripe card-form internal lambda (ac.a_2 field state).
        17 -> { (p1 as PopUpToBuilder).inclusive = true }
        // Deletes each breaker whose breaker_id appears in no charger row. A single step() runs
        // the DELETE, and close in finally releases the statement even if step() throws. By SQL
        // NOT IN rules, a NULL breaker_id in the subquery means no row is deleted.
        18 -> (p1 as SQLiteConnection).run {
            val _stmt = prepare("DELETE FROM AdminPowerGridBreakerEntity WHERE breaker_id NOT IN " + "(SELECT DISTINCT breaker_id FROM AdminPowerGridChargerEntity)")
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
        19 -> (p1 as SQLiteConnection).run {
            val _stmt = prepare(
                """
        SELECT DISTINCT breaker_id FROM AdminPowerGridChargerEntity
        WHERE device_id NOT IN (SELECT device_id FROM AdminMeshNetworkNodeEntity)
        """
            )
            // Each result row adds one breaker_id, read as text. A NULL device_id in the node
            // table leaves the list empty, because NOT IN then never evaluates to true.
            buildList {
                try {
                    while (_stmt.step()) {
                        add(_stmt.getText(0))
                    }
                } finally {
                    _stmt.close()
                }
            }
        }
        20 -> (p1 as SQLiteConnection).run {
            val _stmt = prepare("DELETE FROM EncryptedLogsFromNfc")
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
        // 21: left out: sets a Compose semantics key that could not be identified (T0.v_2.n).
        else -> (p1 as ServiceStep).toString()
    }
}
