/*
 * Each instance runs one branch chosen by the kind given at construction, casting its single
 * untyped argument to the type that branch expects, so an argument of another type throws
 * ClassCastException. Branches taking a DefaultScenarioContext answer yes-or-no questions about
 * stop-charge and firmware-upgrade state, and branches taking a SemanticsPropertyReceiver set
 * Compose test tags. Branches taking an SQLiteConnection run one prepared statement, map its rows
 * and close the statement in a finally block. Any kind not matched falls to the default branch,
 * which tags a progress indicator.
 */
package admin

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ChargerTestingMode
import com.elmetec.android.xealnfc.service.scenario.isStopChargeRequired
import app.model.EnergyUsageIntervalMissingDataEntity
import app.model.TransactionAddress
import app.model.TransactionEntity
import app.model.TransactionLocation
import app.model.TransactionPayment
import app.model.TransactionPaymentDetails
import app.model.TransactionSession

/**
 * Several single-argument lambdas sharing one class; [kind] selects which one runs.
 */
class ScenarioStepMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // True in the stop-mode testing flow, or whenever a stop charge is required whatever the
        // testing mode.
        0 -> (p1 as DefaultScenarioContext).let { it.chargerTestingMode == ChargerTestingMode.StopModeFlow || it.isStopChargeRequired }
        1 -> (p1 as DefaultScenarioContext).fota.isPreOTA4()
        2 -> !(p1 as DefaultScenarioContext).isStopChargeRequired
        3 -> (p1 as DefaultScenarioContext).fota.shouldAttemptOta4FwUpgrade()
        4 -> (p1 as DefaultScenarioContext).isStopChargeRequired
        // Same result as kind 2.
        5 -> !(p1 as DefaultScenarioContext).isStopChargeRequired
        6 -> { (p1 as SemanticsPropertyReceiver).testTag = "bluetoothDisclosureImage"; Unit }
        // 7: left out: a Stripe card-form internal lambda (expiry-date field state).
        8 -> { p1 as SemanticsPropertyReceiver; Unit }
        // Casts only to check the argument type, then always answers false.
        9 -> { p1 as DefaultScenarioContext; false }
        // 10: left out: a Stripe link sign-up internal lambda (the library runs its own).
        11 -> { (p1 as SemanticsPropertyReceiver).testTag = "TotalLabelText"; Unit }
        12 -> {
            // The selected column order pk, charger_id, missingLogs is what the index-based
            // getters below rely on; reordering the columns means changing those indices.
            val statement = (p1 as SQLiteConnection).prepare("SELECT `EnergyUsageIntervalMissingDataEntity`.`pk` AS `pk`, `EnergyUsageIntervalMissingDataEntity`.`charger_id` AS `charger_id`, `EnergyUsageIntervalMissingDataEntity`.`missingLogs` AS `missingLogs` FROM EnergyUsageIntervalMissingDataEntity")
            try {
                // An empty table yields an empty list, not null.
                val list = ArrayList<EnergyUsageIntervalMissingDataEntity>()
                while (statement.step()) {
                    // pk is read as a 64-bit integer and narrowed with toInt, so values outside
                    // the Int range wrap.
                    val pk = statement.getLong(0).toInt()
                    val chargerId = statement.getText(1)
                    // missingLogs is the one column checked for NULL here, so a SQL NULL becomes a
                    // null blob instead of being read.
                    val missingLogs = if (statement.isNull(2)) null else statement.getBlob(2)
                    list.add(EnergyUsageIntervalMissingDataEntity(pk, chargerId, missingLogs))
                }
                list
            } finally {
                statement.close()
            }
        }
        13 -> {
            // Deletes every row of MissingLedgersFromServer; a single step runs the statement and
            // its result is ignored, since DELETE yields no rows.
            val statement = (p1 as SQLiteConnection).prepare("DELETE FROM MissingLedgersFromServer")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        14 -> {
            // Picks the transaction with the latest session_chargingStartedAt, at most one row.
            // Embedded columns come first: location 0 to 4, payment 5 to 10, payment details 11
            // and 12, session 13 to 20, address 21 to 26; the entity's own columns follow at 27 to
            // 32, and every getter below depends on that layout.
            val statement = (p1 as SQLiteConnection).prepare("SELECT `location_name`, `location_unit`, `location_perUnit`, `location_level`, `location_renvoTraRate`, `payment_type`, `payment_failureMessage`, `payment_totalCost`, `payment_renvoTra`, `payment_sessionFee`, `payment_chargingFee`, `payment_details_last4`, `payment_details_brand`, `session_co2`, `session_kwhConsumed`, `session_chargingStartedAt`, `session_chargingEndedAt`, `session_unpluggedAt`, `session_id`, `session_idlePeriod`, `session_chargingFeeEstimated`, `address_country`, `address_addressLine1`, `address_addressLine2`, `address_city`, `address_state`, `address_zipCode`, `TransactionEntity`.`transactionId` AS `transactionId`, `TransactionEntity`.`chargerName` AS `chargerName`, `TransactionEntity`.`sequentialId` AS `sequentialId`, `TransactionEntity`.`rating` AS `rating`, `TransactionEntity`.`status` AS `status`, `TransactionEntity`.`chargerId` AS `chargerId` FROM TransactionEntity ORDER BY session_chargingStartedAt DESC LIMIT 1")
            try {
                // An empty table gives null instead of an entity.
                if (statement.step()) {
                    val transactionId = statement.getText(27)
                    val chargerName = statement.getText(28)
                    val sequentialId = if (statement.isNull(29)) null else statement.getLong(29).toInt()
                    // rating is read as a double and narrowed to Float, so it can lose precision;
                    // NULL stays null.
                    val rating = if (statement.isNull(30)) null else statement.getDouble(30).toFloat()
                    val status = statement.getText(31)
                    val chargerId = if (statement.isNull(32)) null else statement.getText(32)
                    val locationName = statement.getText(0)
                    val locationUnit = statement.getText(1)
                    val locationPerUnit = statement.getDouble(2).toFloat()
                    val locationLevel = statement.getText(3)
                    val locationRenvoTraRate = statement.getDouble(4)
                    val location = TransactionLocation(locationName, locationUnit, locationPerUnit, locationLevel, locationRenvoTraRate)
                    val paymentType = statement.getText(5)
                    val failureMessage = if (statement.isNull(6)) null else statement.getText(6)
                    val totalCost = statement.getDouble(7)
                    val renvoTra = statement.getDouble(8)
                    val sessionFee = statement.getDouble(9)
                    val chargingFee = statement.getDouble(10)
                    val last4 = statement.getText(11)
                    val brand = statement.getText(12)
                    val details = TransactionPaymentDetails(last4, brand)
                    val payment = TransactionPayment(paymentType, details, failureMessage, totalCost, renvoTra, sessionFee, chargingFee)
                    val co2 = statement.getDouble(13)
                    val kwhConsumed = if (statement.isNull(14)) null else statement.getDouble(14)
                    val chargingStartedAt = statement.getLong(15)
                    val chargingEndedAt = statement.getLong(16)
                    val unpluggedAt = statement.getLong(17)
                    val sessionId = if (statement.isNull(18)) null else statement.getText(18)
                    val idlePeriod = statement.getLong(19)
                    // SQLite has no boolean type, so chargingFeeEstimated is stored as an integer
                    // and any non-zero value means true: 1 reads as true, 0 as false.
                    val chargingFeeEstimated = statement.getLong(20).toInt() != 0
                    val session = TransactionSession(co2, kwhConsumed, chargingStartedAt, chargingEndedAt, unpluggedAt, sessionId, idlePeriod, chargingFeeEstimated)
                    // The embedded address is absent when all of its columns are null.
                    val address = if (statement.isNull(21) && statement.isNull(22) && statement.isNull(23) && statement.isNull(24) && statement.isNull(25) &&
                        statement.isNull(26)
                    ) {
                        // A row with all six address columns NULL gives a null address, while a
                        // row with only city set gives a TransactionAddress whose other five
                        // fields are null.
                        null
                    } else {
                        val country = if (statement.isNull(21)) null else statement.getText(21)
                        val addressLine1 = if (statement.isNull(22)) null else statement.getText(22)
                        val addressLine2 = if (statement.isNull(23)) null else statement.getText(23)
                        val city = if (statement.isNull(24)) null else statement.getText(24)
                        val state = if (statement.isNull(25)) null else statement.getText(25)
                        val zipCode = if (statement.isNull(26)) null else statement.getText(26)
                        TransactionAddress(country, addressLine1, addressLine2, city, state, zipCode)
                    }
                    // Constructor order differs from column order: the nested location, payment,
                    // session and address objects sit between status and chargerId.
                    TransactionEntity(transactionId, chargerName, sequentialId, rating, status, location, payment, session, address, chargerId)
                } else {
                    null
                }
            } finally {
                // Closing in finally releases the statement even when reading a column throws.
                statement.close()
            }
        }
        15 -> { (p1 as SemanticsPropertyReceiver).testTag = "bleChargePriceRenvoTra"; Unit }
        // 16: left out until events.ChargerEvent exists (it tested `is ChargerEvent.PlugInEvent`; the class is nowhere in the tree).
        17 -> { (p1 as SemanticsPropertyReceiver).testTag = "accessCodesDelete"; Unit }
        // The value is returned only when the flag b is set; otherwise the result is null.
        // 18: left out: a Stripe card-form internal lambda (ac.a_2 field state).
        else -> { (p1 as SemanticsPropertyReceiver).testTag = "CircularProgressIndicator"; Unit }
    }
}
