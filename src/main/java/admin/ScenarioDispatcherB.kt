package admin

import android.bluetooth.BluetoothGatt
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import ble.BluetoothGattException
import com.stripe.android.paymentsheet.ui.PrimaryButton
import com.elmetec.android.xealnfc.service.StepExecutionConfigResolver
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.ChargerTestingScenario
import com.elmetec.android.xealnfc.service.scenario.FOTAUploadFirmwareScenario
import com.elmetec.android.xealnfc.service.scenario.MasterKeyScenario
import com.elmetec.android.xealnfc.service.scenario.SecondaryDataExchangeScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario
import app.model.TransactionAddress
import app.model.TransactionEntity
import app.model.TransactionLocation
import app.model.TransactionPayment
import app.model.TransactionPaymentDetails
import app.model.TransactionSession
import app.profile.ConstantSupplier
import app.profile.FactorySwitch
import app.profile.MiscSupplier
import app.profile.ProviderSwitch
import app.profile.ServiceSupplier
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import app.util2.Stats

// Shared function implementation; the case id selects which body runs.
class ScenarioDispatcherB(@JvmField val caseId: Int) : Function1<Any?, Any?> {
	/**
	 * Each case casts p1 to the type its body expects, so a mismatched case id and argument type
	 * throws ClassCastException.
	 */
	override fun invoke(p1: Any?): Any? {
		// Case ids at or above the last numbered case, and any negative id, fall through to the
		// else branch.
		return when (caseId) {
            0 -> ChargerTestingScenario.evaluateTestResult(p1 as DefaultScenarioContext)
            1 -> FOTAUploadFirmwareScenario.evaluateUploadResult(p1 as DefaultScenarioContext)
            2 -> MasterKeyScenario.evaluateMasterKeyResult(p1 as DefaultScenarioContext)
            3 -> SecondaryDataExchangeScenario.buildExchangeCommand(p1 as DefaultScenarioContext)
            4 -> TryStartBleQuickChargeScenario.evaluateStartResult(p1 as DefaultScenarioContext)
            5 -> TryStartBleQuickChargeScenario.evaluateStatusResult(p1 as DefaultScenarioContext)
            6 -> {
                T0.z_2.a(p1 as SemanticsPropertyReceiver)
                Unit
            }
            7 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "useVersion1NotChecked"
                Unit
            }
            8 -> {
                val brand = p1 as Ia.e_2
                val code = brand.code
                // The Unknown brand passes a null code, so no code is attached for it, unlike the
                // matching case in ScenarioDispatcherA, which always passes the code.
                Pair(Vb.h0_2.v, ac.a_2(if (brand != Ia.e_2.Unknown) code else null, true))
            }
            9 -> {
                val builder = p1 as Rf.e_2
                builder.c = true
                builder.f = "#class"
                builder.e = true
                Unit
            }
            10 -> {
                val builder = p1 as ClassSerialDescriptorBuilder
                // Element names and their order define the descriptor's element indices, so
                // reordering these lines changes which index maps to which kind.
                builder.element("JsonPrimitive", Rf.m_2(ProviderSwitch(3)))
                builder.element("JsonNull", Rf.m_2(ConstantSupplier(3)))
                builder.element("JsonLiteral", Rf.m_2(FactorySwitch(2)))
                builder.element("JsonObject", Rf.m_2(MiscSupplier(4)))
                builder.element("JsonArray", Rf.m_2(ServiceSupplier(3)))
                Unit
            }
            11 -> {
                p1 as HttpsURLConnection
                Unit
            }
            12 -> {
                (p1 as FocusProperties).canFocus = false
                Unit
            }
            13 -> {
                val country = p1 as X9.a_2
                val code = country.a
                val countryCode = code.a
                // Any code that is not exactly two characters long gets the fixed fallback symbol
                // instead of a flag.
                val flag = if (countryCode.length != 2) {
                    "\ud83c\udf10"
                } else {
                    // Shift each letter into the regional indicator symbol range
                    val first = Character.toChars(Character.codePointAt(countryCode, 0) + 127397)
                    // Adding 127397 moves each ASCII uppercase letter into the regional indicator
                    // range; 'D' (68) becomes U+1F1E9.
                    val second = Character.toChars(Character.codePointAt(countryCode, 1) + 127397)
                    String(first + second)
                }
                val config = (Vb.P0_2.b as Map<*, *>)[code.a.uppercase(Locale.ROOT)] as Vb.P0_2.b_2?
                listOfNotNull(flag, country.b, config?.a).joinToString(" ")
            }
            14 -> {
                (p1 as PrimaryButton.b_2?)?.a
            }
            15 -> {
                (p1 as hb.f_2?)?.a?.a
            }
            16 -> {
                val gatt = p1 as BluetoothGatt
                // discoverServices returning false means discovery could not start, which is
                // reported as an exception rather than a false result.
                if (!gatt.discoverServices()) {
                    throw BluetoothGattException(null)
                }
                Unit
            }
            17 -> StepExecutionConfigResolver.resolveRetryCondition(p1 as DefaultScenarioContext)
            18 -> {
                p1 as xa.l
                // Reaching this case is treated as a state error, so it always throws instead of
                // returning.
                throw IllegalStateException("`SelmeNix` does not implement `Link` and should not receive `InlineSignUpViewState` updates")
            }
            19 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "SessionFeeCostText"
                Unit
            }
            20 -> {
                (p1 as Stats).value = 1.0f
                Unit
            }
            21 -> {
                p1 as y.n_2
                com.stripe.android.paymentsheet.ui.e_2.a
            }
            22 -> {
                val state = p1 as Za.F_2
                val suffix = (state as? Za.F_2.d_2)?.e?.a
                // Only the d_2 state contributes a suffix; every other state yields just its own
                // value, with no trailing dash.
                listOfNotNull(state.a(), suffix).joinToString("-")
            }
            23 -> {
                val connection = p1 as SQLiteConnection
                // The newest row is not chosen: ascending order with LIMIT 1 picks the row with
                // the earliest session_chargingEndedAt.
                val statement = connection.prepare("SELECT `location_name`, `location_unit`, `location_perUnit`, `location_level`, `location_renvoTraRate`, `payment_type`, `payment_failureMessage`, `payment_totalCost`, `payment_renvoTra`, `payment_sessionFee`, `payment_chargingFee`, `payment_details_last4`, `payment_details_brand`, `session_co2`, `session_kwhConsumed`, `session_chargingStartedAt`, `session_chargingEndedAt`, `session_unpluggedAt`, `session_id`, `session_idlePeriod`, `session_chargingFeeEstimated`, `address_country`, `address_addressLine1`, `address_addressLine2`, `address_city`, `address_state`, `address_zipCode`, `TransactionEntity`.`transactionId` AS `transactionId`, `TransactionEntity`.`chargerName` AS `chargerName`, `TransactionEntity`.`sequentialId` AS `sequentialId`, `TransactionEntity`.`rating` AS `rating`, `TransactionEntity`.`status` AS `status`, `TransactionEntity`.`chargerId` AS `chargerId` FROM TransactionEntity ORDER BY session_chargingEndedAt ASC LIMIT 1")
                try {
                    var result: TransactionEntity? = null
                    // With no rows, step returns false and the result stays null.
                    if (statement.step()) {
                        // Column indexes follow the SELECT list, so the transaction columns start
                        // at 27 after the 27 embedded columns; changing the query means
                        // renumbering these reads.
                        val transactionId = statement.getText(27)
                        val chargerName = statement.getText(28)
                        val sequentialId = if (statement.isNull(29)) null else statement.getLong(29).toInt()
                        val rating = if (statement.isNull(30)) null else statement.getDouble(30).toFloat()
                        val status = statement.getText(31)
                        val chargerId = if (statement.isNull(32)) null else statement.getText(32)
                        val locationName = statement.getText(0)
                        val locationUnit = statement.getText(1)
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
                        val payment = TransactionPayment(paymentType, details, failureMessage, totalCost, renvoTra, sessionFee, chargingFee)
                        val co2 = statement.getDouble(13)
                        val kwhConsumed = if (statement.isNull(14)) null else statement.getDouble(14)
                        val chargingStartedAt = statement.getLong(15)
                        val chargingEndedAt = statement.getLong(16)
                        val unpluggedAt = statement.getLong(17)
                        val sessionId = if (statement.isNull(18)) null else statement.getText(18)
                        val idlePeriod = statement.getLong(19)
                        // The stored integer is treated as a boolean, where any nonzero value
                        // means true.
                        val chargingFeeEstimated = statement.getLong(20).toInt() != 0
                        val session = TransactionSession(co2, kwhConsumed, chargingStartedAt, chargingEndedAt, sessionId, unpluggedAt, chargingFeeEstimated, idlePeriod)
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
                        result = TransactionEntity(transactionId, chargerName, sequentialId, rating, status, location, payment, session, address, chargerId)
                    }
                    result
                } finally {
                    // The statement is closed in finally so it is released even when a row read
                    // throws.
                    statement.close()
                }
            }
            24 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "bleChargePriceMaxSpeed"
                Unit
            }
            25 -> {
                p1 as of.p_2
                Unit
            }
            else -> {
                (p1 as ac.a_2).takeIf { it.b }?.a
            }
        }
	}
}
