/*
 * The same caseId-dispatched Function1 pattern as ScenarioDispatcherA, but with its own numbering:
 * equal case ids in the two classes do not run the same body. The bodies include checks on a
 * DefaultScenarioContext, Compose semantics and focus setters, a type check on an
 * HttpsURLConnection, setting Stats.lastValue to 1, and a query that loads at most one
 * TransactionEntity. That entity is rebuilt from flattened location, payment, session and address
 * columns. Any unmatched caseId returns null.
 */
package admin

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import androidx.compose.ui.semantics.heading
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ChargerTestingMode
import com.elmetec.android.xealnfc.service.scenario.isStopChargeRequired
import app.model.TransactionAddress
import app.model.TransactionEntity
import app.model.TransactionLocation
import app.model.TransactionPayment
import app.model.TransactionPaymentDetails
import app.model.TransactionSession
import javax.net.ssl.HttpsURLConnection
import app.util2.Stats

// Shared function implementation; the case id selects which body runs.
class ScenarioDispatcherB(@JvmField val caseId: Int) : Function1<Any?, Any?> {
	/**
	 * The result is Boolean for the context checks, Unit for the setters, TransactionEntity? for
	 * case 23, and null for unmatched ids.
	 */
	override fun invoke(p1: Any?): Any? {
		return when (caseId) {
            // This matches case 0 in ScenarioDispatcherA.
            0 -> (p1 as DefaultScenarioContext).chargerTestingMode == ChargerTestingMode.StopModeFlow
            1 -> (p1 as DefaultScenarioContext).fota.isPreOTA4()
            // Cases 2 and 5 compute the same value.
            2 -> !(p1 as DefaultScenarioContext).isStopChargeRequired
            3 -> (p1 as DefaultScenarioContext).isNift
            // shouldAttemptOta4FwUpgrade is called only when no stop charge is required, because
            // && short-circuits.
            4 -> (p1 as DefaultScenarioContext).let { !it.isStopChargeRequired && it.fota.shouldAttemptOta4FwUpgrade() }
            5 -> !(p1 as DefaultScenarioContext).isStopChargeRequired
            6 -> {
                (p1 as SemanticsPropertyReceiver).heading()
                Unit
            }
            7 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "useVersion1NotChecked"
                Unit
            }
            // 8: left out: a Stripe card-brand internal lambda; 9, 10: left out: kotlinx.serialization JSON internals (Json builder, JsonElement descriptor).
            11 -> {
                // The cast is only a type check: it throws for any other argument and otherwise
                // does nothing.
                p1 as HttpsURLConnection
                Unit
            }
            12 -> {
                (p1 as FocusProperties).canFocus = false
                Unit
            }
            // 13-15: left out: Stripe country-picker / PrimaryButton / form internal lambdas; 16: left out: a Kable internal lambda (GATT discoverServices).
            17 -> { p1 as DefaultScenarioContext; false }
            // 18: left out: a Stripe link sign-up internal lambda.
            19 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "SessionFeeCostText"
                Unit
            }
            20 -> {
                (p1 as Stats).lastValue = 1.0f
                Unit
            }
            // 21, 22: left out: Stripe PaymentSheet internal lambdas.
            23 -> {
                val connection = p1 as SQLiteConnection
                // The query selects 33 columns. Indexes 0–4 hold location, 5–10 payment, 11–12
                // payment details, 13–20 session, 21–26 address, and 27–32 the entity's own
                // columns. Ordering by session_chargingEndedAt ascending with LIMIT 1 returns the
                // row with the earliest end time.
                val statement = connection.prepare("SELECT `location_name`, `location_unit`, `location_perUnit`, `location_level`, `location_renvoTraRate`, `payment_type`, `payment_failureMessage`, `payment_totalCost`, `payment_renvoTra`, `payment_sessionFee`, `payment_chargingFee`, `payment_details_last4`, `payment_details_brand`, `session_co2`, `session_kwhConsumed`, `session_chargingStartedAt`, `session_chargingEndedAt`, `session_unpluggedAt`, `session_id`, `session_idlePeriod`, `session_chargingFeeEstimated`, `address_country`, `address_addressLine1`, `address_addressLine2`, `address_city`, `address_state`, `address_zipCode`, `TransactionEntity`.`transactionId` AS `transactionId`, `TransactionEntity`.`chargerName` AS `chargerName`, `TransactionEntity`.`sequentialId` AS `sequentialId`, `TransactionEntity`.`rating` AS `rating`, `TransactionEntity`.`status` AS `status`, `TransactionEntity`.`chargerId` AS `chargerId` FROM TransactionEntity ORDER BY session_chargingEndedAt ASC LIMIT 1")
                try {
                    // The result stays null when the table is empty.
                    var result: TransactionEntity? = null
                    // step runs only once, so at most the first row is read.
                    if (statement.step()) {
                        // The entity's own columns sit at the end of the SELECT but are read
                        // first. Each index must match the SELECT list exactly.
                        val transactionId = statement.getText(27)
                        val chargerName = statement.getText(28)
                        val sequentialId = if (statement.isNull(29)) null else statement.getLong(29).toInt()
                        // The rating is stored as a double and narrowed to Float. A NULL rating
                        // stays null rather than becoming 0.
                        val rating = if (statement.isNull(30)) null else statement.getDouble(30).toFloat()
                        val status = statement.getText(31)
                        val chargerId = if (statement.isNull(32)) null else statement.getText(32)
                        val locationName = statement.getText(0)
                        val locationUnit = statement.getText(1)
                        // perUnit is narrowed to Float, whereas renvoTraRate on the next lines
                        // stays a Double.
                        val perUnit = statement.getDouble(2).toFloat()
                        val level = statement.getText(3)
                        val renvoTraRate = statement.getDouble(4)
                        val location = TransactionLocation(locationName, locationUnit, perUnit, level, renvoTraRate)
                        val paymentType = statement.getText(5)
                        val failureMessage = if (statement.isNull(6)) null else statement.getText(6)
                        val totalCost = statement.getDouble(7)
                        val renvoTra = statement.getDouble(8)
                        val sessionFee = statement.getDouble(9)
                        val chargingFee = statement.getDouble(10)
                        val last4 = statement.getText(11)
                        val brand = statement.getText(12)
                        val details = TransactionPaymentDetails(last4, brand)
                        // The constructor order (type, details, failureMessage, then costs)
                        // differs from the column order.
                        val payment = TransactionPayment(paymentType, details, failureMessage, totalCost, renvoTra, sessionFee, chargingFee)
                        val co2 = statement.getDouble(13)
                        // Only kwhConsumed and sessionId are nullable among the session fields.
                        // The other session columns are read directly.
                        val kwhConsumed = if (statement.isNull(14)) null else statement.getDouble(14)
                        val chargingStartedAt = statement.getLong(15)
                        val chargingEndedAt = statement.getLong(16)
                        val unpluggedAt = statement.getLong(17)
                        val sessionId = if (statement.isNull(18)) null else statement.getText(18)
                        val idlePeriod = statement.getLong(19)
                        // The boolean is stored as an integer, so 0 gives false and 1 gives true.
                        val chargingFeeEstimated = statement.getLong(20).toInt() != 0
                        val session = TransactionSession(co2, kwhConsumed, chargingStartedAt, chargingEndedAt, unpluggedAt, sessionId, idlePeriod, chargingFeeEstimated)
                        val address: TransactionAddress?
                        if (statement.isNull(21) && statement.isNull(22) && statement.isNull(23) && statement.isNull(24) && statement.isNull(25)
                                && statement.isNull(26)) {
                            address = null
                        } else {
                            val country = if (statement.isNull(21)) null else statement.getText(21)
                            val addressLine1 = if (statement.isNull(22)) null else statement.getText(22)
                            val addressLine2 = if (statement.isNull(23)) null else statement.getText(23)
                            val city = if (statement.isNull(24)) null else statement.getText(24)
                            val state = if (statement.isNull(25)) null else statement.getText(25)
                            val zipCode = if (statement.isNull(26)) null else statement.getText(26)
                            address = TransactionAddress(country, addressLine1, addressLine2, city, state, zipCode)
                        }
                        // The arguments are assembled in constructor order, with chargerId last
                        // even though it is read from index 32.
                        result = TransactionEntity(transactionId, chargerName, sequentialId, rating, status, location, payment, session, address, chargerId)
                    }
                    result
                } finally {
                    // The statement is closed whether or not a row was read or a getter threw.
                    statement.close()
                }
            }
            24 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "bleChargePriceMaxSpeed"
                Unit
            }
            // 25, else: left out: obfuscated library internal lambdas (of.p_2; Stripe ac.a_2 field state).
            else -> null
        }
	}
}
