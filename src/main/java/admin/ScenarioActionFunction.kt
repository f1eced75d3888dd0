/*
 * Runs one of many single-argument actions, picked by the integer kind fixed at construction. Each
 * call casts its argument to the type that kind expects, then reads a scenario-context flag,
 * formats a byte, sets Compose semantics, adjusts a Stats object, or runs one SQL statement on a
 * SQLite connection. Because kind is a val, an instance always takes the same branch. An argument
 * of the wrong type for the kind fails at the cast with a ClassCastException. Database branches
 * prepare, step and close their own statement inside one call and keep no state between calls.
 */
package admin

import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model.AdminEvseInfoEntity
import app.model.CurrentChargingInfoEntity
import app.model.UserEntity
import app.util2.Stats
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.isStopChargeRequired

/**
 * Shared one-argument function whose behaviour is selected by [kind].
 */
class ScenarioActionFunction(@JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * The result depends on the branch. Kinds 0 to 2 return the context property they read, 4
     * returns a hex String, and 16, 17 and 19 return a list or a nullable entity. Every other
     * branch returns Unit, so callers must know which kind they hold before using the value.
     */
    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            // Kinds 0 to 2 only read a property of the context and return it, writing nothing
            // back.
            0 -> (obj as DefaultScenarioContext).fwVersion.supportsBLE
            1 -> (obj as DefaultScenarioContext).isNift
            2 -> (obj as DefaultScenarioContext).isStopChargeRequired
            3 -> {
                obj as SQLiteStatement
                Unit
            }
            // Formats a signed byte as two uppercase hex digits. The UByte conversion maps -1 to
            // 255, which prints as "FF". padStart turns 10, printed as "a", into "0A".
            4 -> (obj as Byte).toUByte().toUInt().toString(16).padStart(2, '0').uppercase()
            5 -> {
                (obj as SemanticsPropertyReceiver).heading()
                Unit
            }
            6 -> {
                (obj as SemanticsPropertyReceiver).testTag = "firmwareVersionLabel"
                Unit
            }
            // 7, 8: left out: Stripe internal lambdas (country config, payment-launcher back press).
            // The callback is only cast; nothing is invoked on it.
            9 -> {
                (obj as SemanticsPropertyReceiver).testTag = "uploadQueueTitle"
                Unit
            }
            10 -> { obj as DefaultScenarioContext; Unit }
            11 -> {
                (obj as SemanticsPropertyReceiver).testTag = "PasswordHint"
                Unit
            }
            12 -> {
                (obj as SemanticsPropertyReceiver).testTag = "StationText"
                Unit
            }
            13 -> {
                val stats = obj as Stats
                // Sets minValue to 1.0 and lastValue to 0.0 and leaves every other Stats field
                // untouched.
                stats.minValue = 1.0f
                stats.lastValue = 0.0f
                Unit
            }
            14 -> {
                (obj as SemanticsPropertyReceiver).testTag = "RepeatPasswordHint"
                Unit
            }
            15 -> {
                (obj as SemanticsPropertyReceiver).heading()
                Unit
            }
            16 -> {
                val connection = obj as SQLiteConnection
                // The column positions 0 to 16 read below follow the order of this SELECT list, so
                // adding or reordering a column means updating every index.
                val statement = connection.prepare("SELECT `AdminEvseInfoEntity`.`id` AS `id`, `AdminEvseInfoEntity`.`charger_id` AS `charger_id`, `AdminEvseInfoEntity`.`status` AS `status`, `AdminEvseInfoEntity`.`connected` AS `connected`, `AdminEvseInfoEntity`.`evseResponds` AS `evseResponds`, `AdminEvseInfoEntity`.`currentTime` AS `currentTime`, `AdminEvseInfoEntity`.`name` AS `name`, `AdminEvseInfoEntity`.`fmwVer` AS `fmwVer`, `AdminEvseInfoEntity`.`fmwDate` AS `fmwDate`, `AdminEvseInfoEntity`.`hwVer` AS `hwVer`, `AdminEvseInfoEntity`.`mcuMac` AS `mcuMac`, `AdminEvseInfoEntity`.`lastCharge` AS `lastCharge`, `AdminEvseInfoEntity`.`evseInfo` AS `evseInfo`, `AdminEvseInfoEntity`.`performedAt` AS `performedAt`, `AdminEvseInfoEntity`.`location_id` AS `location_id`, `AdminEvseInfoEntity`.`uploaded` AS `uploaded`, `AdminEvseInfoEntity`.`externalFirmware` AS `externalFirmware` FROM AdminEvseInfoEntity")
                // The finally block closes the statement whether the loop completes or a read
                // throws. In the throwing case the exception propagates after the close and no
                // list is returned.
                val list = try {
                    val rows = ArrayList<AdminEvseInfoEntity>()
                    // Each step() moves to the next row and returns false after the last one, so
                    // an empty table yields an empty list rather than null.
                    while (statement.step()) {
                        val id = statement.getLong(0).toInt()
                        val chargerId = statement.getText(1)
                        val status = statement.getText(2)
                        val connected = statement.getText(3)
                        val evseResponds = statement.getText(4)
                        val currentTime = statement.getLong(5)
                        val name = statement.getText(6)
                        val fmwVer = statement.getText(7)
                        val fmwDate = statement.getLong(8)
                        val hwVer = statement.getText(9)
                        val mcuMac = statement.getText(10)
                        val lastCharge = statement.getLong(11)
                        val evseInfo = statement.getText(12)
                        val performedAt = statement.getLong(13)
                        val locationId = statement.getText(14)
                        // uploaded is stored as an integer. Any nonzero value, for example 1 or 2,
                        // becomes true and 0 becomes false.
                        val uploaded = statement.getLong(15).toInt() != 0
                        val externalFirmware = statement.getText(16)
                        // Values are passed positionally, so the entity constructor's parameter
                        // order decides which field each column fills.
                        rows.add(
                            AdminEvseInfoEntity(
                                id, chargerId, status, connected, evseResponds, currentTime, name, fmwVer,
                                fmwDate, hwVer, mcuMac, lastCharge, evseInfo, performedAt, locationId,
                                uploaded, externalFirmware
                            )
                        )
                    }
                    rows
                } finally {
                    statement.close()
                }
                list
            }
            17 -> {
                val connection = obj as SQLiteConnection
                // Only the row with id 1 is wanted, so the code steps once and ignores any further
                // rows.
                val statement = connection.prepare("SELECT `current_charging_info_entity`.`id` AS `id`, `current_charging_info_entity`.`is_charging` AS `is_charging`, `current_charging_info_entity`.`charger_id` AS `charger_id`, `current_charging_info_entity`.`start_time` AS `start_time`, `current_charging_info_entity`.`unit` AS `unit`, `current_charging_info_entity`.`price` AS `price`, `current_charging_info_entity`.`mac_address` AS `mac_address`, `current_charging_info_entity`.`supports_ble` AS `supports_ble`, `current_charging_info_entity`.`supports_euir` AS `supports_euir`, `current_charging_info_entity`.`supports_stop_via_ble` AS `supports_stop_via_ble`, `current_charging_info_entity`.`currently_consumed_kwh` AS `currently_consumed_kwh`, `current_charging_info_entity`.`current_dt_x_price` AS `current_dt_x_price`, `current_charging_info_entity`.`current_cons_kwh_x_price` AS `current_cons_kwh_x_price` FROM current_charging_info_entity WHERE id = 1")
                val entity = try {
                    // A false step() means there is no row with id 1, and the branch then returns
                    // null instead of an entity.
                    if (statement.step()) {
                        val id = statement.getLong(0).toInt()
                        // The integer flag columns here and at 118 to 120 use the nonzero-is-true
                        // rule, while unit keeps its numeric value narrowed to Int.
                        val isCharging = statement.getLong(1).toInt() != 0
                        val chargerId = statement.getText(2)
                        val startTime = statement.getLong(3)
                        val unit = statement.getLong(4).toInt()
                        val price = statement.getDouble(5)
                        val macAddress = statement.getText(6)
                        val supportsBle = statement.getLong(7).toInt() != 0
                        val supportsEuir = statement.getLong(8).toInt() != 0
                        val supportsStopViaBle = statement.getLong(9).toInt() != 0
                        // Only the last three columns are checked with isNull and become nullable
                        // Doubles. The other columns are read as non-null values.
                        val currentlyConsumedKwh = if (statement.isNull(10)) null else statement.getDouble(10)
                        val currentDtXPrice = if (statement.isNull(11)) null else statement.getDouble(11)
                        val currentConsKwhXPrice = if (statement.isNull(12)) null else statement.getDouble(12)
                        CurrentChargingInfoEntity(
                            id, isCharging, chargerId, startTime, unit, price, macAddress, supportsBle,
                            supportsEuir, supportsStopViaBle, currentlyConsumedKwh, currentDtXPrice,
                            currentConsKwhXPrice
                        )
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
                entity
            }
            18 -> {
                val connection = obj as SQLiteConnection
                // Deletes every row of the table. step() runs the statement once and its Boolean
                // result is ignored.
                val statement = connection.prepare("DELETE FROM EnergyUsageIntervalSetupEntity")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            19 -> {
                val connection = obj as SQLiteConnection
                // Uses the same single-row pattern as kind 17: only the user with id 1 is read,
                // and null is returned when no such row exists.
                val statement = connection.prepare("SELECT `user`.`id` AS `id`, `user`.`userId` AS `userId`, `user`.`email` AS `email`, `user`.`firstName` AS `firstName`, `user`.`lastName` AS `lastName`, `user`.`phone` AS `phone`, `user`.`phoneIsVerified` AS `phoneIsVerified`, `user`.`userType` AS `userType`, `user`.`hasPassword` AS `hasPassword` FROM user WHERE id = 1")
                val user = try {
                    if (statement.step()) {
                        val id = statement.getLong(0).toInt()
                        val userId = statement.getText(1)
                        val email = statement.getText(2)
                        val firstName = statement.getText(3)
                        val lastName = statement.getText(4)
                        val phone = statement.getText(5)
                        // Both Boolean fields use the nonzero-is-true rule, while userType keeps
                        // its integer value narrowed to Int.
                        val phoneIsVerified = statement.getLong(6).toInt() != 0
                        val userType = statement.getLong(7).toInt()
                        val hasPassword = statement.getLong(8).toInt() != 0
                        UserEntity(id, userId, email, firstName, lastName, phone, phoneIsVerified, userType, hasPassword)
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
                user
            }
            20 -> {
                (obj as SemanticsPropertyReceiver).heading()
                Unit
            }
            else -> {
                (obj as SemanticsPropertyReceiver).testTag = "bleChargeToStart"
                // The else branch serves every kind without a case of its own, such as 7, 8,
                // negative values or anything above 20. It sets this test tag and returns Unit.
                Unit
            }
        }
    }
}
