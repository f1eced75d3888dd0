/*
 * Implements a single-argument callback whose body is chosen by the switchingArg fixed at
 * construction, so one class serves many unrelated call sites. Each invoke casts its argument to
 * the type its branch expects. That type is a scenario context for the boolean checks, a semantics
 * receiver for test tags, a string for property lookup, a stats object, or an SQLite connection
 * for reading a whole table. An argument of the wrong type for the chosen branch throws
 * ClassCastException. The query branches prepare, step through and close their statement within
 * the same call.
 */
package admin

import app.model.AdminEvseInfoEntity
import app.model.LedgersFromNfcEntity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import app.util2.Stats
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.isStopChargeRequired

/**
 * switchingArg never changes after construction, so each instance runs the same branch on every
 * call.
 */
class ScenarioDispatchFunction(
    val switchingArg: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        // Any value not matched by a numbered branch below, including negatives, takes the else
        // branch.
        return when (this.switchingArg) {
            0 -> (p0 as DefaultScenarioContext).fota.isOTA4()
            // Inverts isStopChargeRequired, so true means charging may go on; case 3 repeats this
            // check and also requires isNift.
            1 -> !(p0 as DefaultScenarioContext).isStopChargeRequired
            2 -> (p0 as DefaultScenarioContext).fota.shouldAttemptOta4FwUpgrade()
            3 -> (p0 as DefaultScenarioContext).let { !it.isStopChargeRequired && it.isNift }
            // True when the context holds a user schedule for the charger; no field of the
            // schedule is read.
            4 -> (p0 as DefaultScenarioContext).userScheduleForChargerEntity != null
            5 -> {
                val background = p0 as SemanticsPropertyReceiver
                background.testTag = "bluetoothDisclosureDescription"
            }
            // 6: left out: a kotlinx.serialization internal serializer-lookup lambda; 7: left out until app.ui.dropdown.ChargeStatusUiEvent exists (nowhere in the tree).
            8 -> {
                // The cast still runs, so an argument that is not a receiver throws even though
                // nothing is set; cases 10 and 13 work the same way for their own types.
                p0 as SemanticsPropertyReceiver
                Unit
            }
            9 -> {
                val key = p0 as String
                // Falls back to an empty string when the property is unset, so the result is never
                // null; an empty key makes getProperty throw IllegalArgumentException.
                System.getProperty(key) ?: ""
            }
            10 -> { p0 as DefaultScenarioContext; Unit }
            // 11: left out: a Stripe country-picker internal lambda (X9.a_2).
            12 -> {
                val stats = p0 as Stats
                // Writes a fixed minimum of 1.0 into the passed stats object.
                stats.minValue = 1.0f
                Unit
            }
            13 -> {
                p0 as String
                Unit
            }
            14 -> {
                val connection = p0 as SQLiteConnection
                // Columns are read by position below, so the SELECT list order must match the
                // constructor arguments: index 0 is id, 15 is uploaded and 16 is externalFirmware.
                val statement = connection.prepare(
                    "SELECT `AdminEvseInfoEntity`.`id` AS `id`, `AdminEvseInfoEntity`.`charger_id` AS `charger_id`, `AdminEvseInfoEntity`.`status` AS `status`, `AdminEvseInfoEntity`.`connected` AS `connected`, `AdminEvseInfoEntity`.`evseResponds` AS `evseResponds`, `AdminEvseInfoEntity`.`currentTime` AS `currentTime`, `AdminEvseInfoEntity`.`name` AS `name`, `AdminEvseInfoEntity`.`fmwVer` AS `fmwVer`, `AdminEvseInfoEntity`.`fmwDate` AS `fmwDate`, `AdminEvseInfoEntity`.`hwVer` AS `hwVer`, `AdminEvseInfoEntity`.`mcuMac` AS `mcuMac`, `AdminEvseInfoEntity`.`lastCharge` AS `lastCharge`, `AdminEvseInfoEntity`.`evseInfo` AS `evseInfo`, `AdminEvseInfoEntity`.`performedAt` AS `performedAt`, `AdminEvseInfoEntity`.`location_id` AS `location_id`, `AdminEvseInfoEntity`.`uploaded` AS `uploaded`, `AdminEvseInfoEntity`.`externalFirmware` AS `externalFirmware` FROM AdminEvseInfoEntity"
                )
                try {
                    val result = ArrayList<AdminEvseInfoEntity>()
                    while (statement.step()) {
                        // Integer columns are narrowed with toInt where the entity takes an Int,
                        // and uploaded becomes true for any nonzero value, so a stored 1 or 2 both
                        // give true.
                        result.add(
                            AdminEvseInfoEntity(
                                statement.getLong(0).toInt(),
                                statement.getText(1),
                                statement.getText(2),
                                statement.getText(3),
                                statement.getText(4),
                                statement.getLong(5),
                                statement.getText(6),
                                statement.getText(7),
                                statement.getLong(8),
                                statement.getText(9),
                                statement.getText(10),
                                statement.getLong(11),
                                statement.getText(12),
                                statement.getLong(13),
                                statement.getText(14),
                                statement.getLong(15).toInt() != 0,
                                statement.getText(16)
                            )
                        )
                    }
                    result
                } finally {
                    // Closing in finally releases the statement even when stepping or a column
                    // read throws.
                    statement.close()
                }
            }
            15 -> {
                val connection = p0 as SQLiteConnection
                val statement = connection.prepare(
                    "SELECT `LedgersFromNfc`.`pk` AS `pk`, `LedgersFromNfc`.`charger_id` AS `charger_id`, `LedgersFromNfc`.`sessions` AS `sessions` FROM LedgersFromNfc"
                )
                try {
                    val result = ArrayList<LedgersFromNfcEntity>()
                    while (statement.step()) {
                        val pk = statement.getLong(0).toInt()
                        val chargerId = statement.getText(1)
                        // Only sessions is checked for SQL NULL, so a NULL blob becomes a null
                        // argument instead of being read.
                        val sessions = if (statement.isNull(2)) null else statement.getBlob(2)
                        result.add(LedgersFromNfcEntity(pk, chargerId, sessions))
                    }
                    result
                } finally {
                    statement.close()
                }
            }
            16 -> {
                val description = p0 as SemanticsPropertyReceiver
                // This branch and the two after it only tag the receiver with a fixed string that
                // UI tests can find.
                description.testTag = "RateMayVaryLabel"
            }
            17 -> {
                val description = p0 as SemanticsPropertyReceiver
                description.testTag = "accessCodesEnterCodeDescription"
            }
            else -> {
                val description = p0 as SemanticsPropertyReceiver
                description.testTag = "accessCodesEnterCodeTitle"
            }
        }
    }
}
