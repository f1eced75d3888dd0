/*
 * Packs several small callbacks behind one Function1, selected by kind: Boolean checks on a
 * DefaultScenarioContext, Compose semantics setters, SQLite statements, and a BLE scan-filter
 * setup. Each call casts its argument to the type that branch expects and throws
 * ClassCastException on a mismatch. Unlike the other two mappers, kinds without their own branch
 * do not return null; they reach the scan-filter branch.
 */
package admin

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ChargerTestingMode
import com.elmetec.android.xealnfc.service.scenario.isStopChargeRequired
import com.juul.kable.FilterPredicateBuilder
import kotlin.uuid.Uuid
import app.model.UserVehicleEntity

/**
 * The opt-in is required because the else branch uses kotlin.uuid.Uuid, which is an experimental
 * API.
 */
@OptIn(kotlin.uuid.ExperimentalUuidApi::class)
class ScenarioResultMapperB(val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            // True only when the testing mode is StartModeFlow; the third mapper runs the same
            // check for StopModeFlow.
            0 -> (o as DefaultScenarioContext).chargerTestingMode == ChargerTestingMode.StartModeFlow
            1 -> (o as DefaultScenarioContext).fota.isOTA5()
            // True when the ledger's last record sequence number is 0.
            2 -> (o as DefaultScenarioContext).ledgerLastRecordSeqNum == 0
            // This check matches the OTA4 attempt predicate in the other two mappers, including
            // the short-circuit on isStopChargeRequired.
            3 -> (o as DefaultScenarioContext).let { !it.isStopChargeRequired && it.fota.shouldAttemptOta4FwUpgrade() }
            4 -> {
                (o as SemanticsPropertyReceiver).testTag = "backgroundLocationDisclosureImage"
                Unit
            }
            5 -> {
                (o as SemanticsPropertyReceiver).testTag = "notificationDisclosureDescription"
                Unit
            }
            6 -> {
                (o as SemanticsPropertyReceiver).heading()
                Unit
            }
            // 7, 8: left out: obfuscated library internal lambdas (Ze.q_2; Stripe Ia.e_2 card brand).
            9 -> {
                (o as SemanticsPropertyReceiver).testTag = "vehicleInfoDescription"
                Unit
            }
            // 10: left out: a Stripe form internal lambda (element flows combined).
            11 -> { o as DefaultScenarioContext; Unit }
            12 -> {
                (o as SemanticsPropertyReceiver).testTag = "LocationText"
                Unit
            }
            // 13, 14: left out: Stripe card-form internal lambdas (CardNumberEditText, ac.a_2 field state).
            15 -> {
                (o as SemanticsPropertyReceiver).heading()
                Unit
            }
            16 -> {
                val connection = o as SQLiteConnection
                // The statement has no WHERE clause, so it deletes every row in
                // charging_session_result.
                val statement = connection.prepare("DELETE FROM charging_session_result")
                try {
                    // A DELETE returns no rows, so the single step only executes the statement and
                    // its Boolean result is ignored.
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            17 -> {
                val connection = o as SQLiteConnection
                val statement = connection.prepare("SELECT `uservehicleentity`.`id` AS `id`, `uservehicleentity`.`make` AS `make`, `uservehicleentity`.`model` AS `model` FROM uservehicleentity WHERE id = 1")
                // vehicle is declared before the try so the statement can be closed before the
                // value is returned.
                val vehicle: UserVehicleEntity?
                try {
                    if (statement.step()) {
                        val id = statement.getLong(0).toInt()
                        val make = statement.getText(1)
                        val model = statement.getText(2)
                        vehicle = UserVehicleEntity(id, make, model)
                    } else {
                        vehicle = null
                    }
                } finally {
                    statement.close()
                }
                vehicle
            }
            18 -> {
                (o as SemanticsPropertyReceiver).testTag = "bleChargeFixPermissionsArrow"
                Unit
            }
            19 -> {
                (o as SemanticsPropertyReceiver).testTag = "accessCodesCode"
                Unit
            }
            else -> {
                // Every kind without its own branch lands here, so passing a wrong kind with a
                // non-builder argument throws ClassCastException rather than returning null.
                val builder = o as FilterPredicateBuilder
                // restrict to the charger's service UUID
                val services = listOf(Uuid.parse("560B776C-F069-11EB-9A03-0242AC130003"))
                // Assigning the property replaces any services list already set on the builder
                // with this one-element list.
                builder.services = services
                Unit
            }
        }
    }
}
