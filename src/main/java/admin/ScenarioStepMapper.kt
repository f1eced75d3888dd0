package admin

import com.elmetec.android.xealnfc.service.StepExecutionConfigResolver
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.ChargerTestingScenario
import com.elmetec.android.xealnfc.service.scenario.FOTAUploadFirmwareScenario
import com.elmetec.android.xealnfc.service.scenario.MasterKeyScenario
import com.elmetec.android.xealnfc.service.scenario.SecondaryDataExchangeScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario
import app.model.EnergyUsageIntervalMissingDataEntity
import app.model.TransactionAddress
import app.model.TransactionEntity
import app.model.TransactionLocation
import app.model.TransactionPayment
import app.model.TransactionPaymentDetails
import app.model.TransactionSession
import events.ChargerEvent

/**
 * Several single-argument lambdas sharing one class; [kind] selects which one runs.
 */
class ScenarioStepMapper(private val kind: Int) : (Any?) -> Any? {
    /**
     * Any other value of kind falls through to the last branch, so an out-of-range kind casts p1
     * to T0.C_2 rather than failing at dispatch.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> ChargerTestingScenario.isStopModeOrStopRequired(p1 as DefaultScenarioContext)
        1 -> FOTAUploadFirmwareScenario.isPreOta4Step5(p1 as DefaultScenarioContext)
        2 -> MasterKeyScenario.isStopChargeNotRequiredAlt3(p1 as DefaultScenarioContext)
        3 -> SecondaryDataExchangeScenario.canAttemptOta4UpgradeG(p1 as DefaultScenarioContext)
        4 -> TryStartBleQuickChargeScenario.shouldStartQuickCharge(p1 as DefaultScenarioContext)
        5 -> TryStartBleQuickChargeScenario.isQuickChargeBlocked(p1 as DefaultScenarioContext)
        6 -> { T0.y_2.g(p1 as T0.C_2, "bluetoothDisclosureImage"); Unit }
        7 -> {
            val entry = p1 as ac.a_2
            val key = Vb.h0_2.y
            val value = entry.a
            var number = -1
            if (value != null) {
                val digits = Bf.i0_2.p(value)
                if (digits.length == 4) {
                    // Only a value whose extracted digits number exactly four is converted;
                    // anything else keeps -1, which is still written back as the string "-1".
                    number = requireNotNull(xf.o_2.C(xf.s_2.B0(2, digits))).toInt()
                }
            }
            // The flag in entry.b is carried over unchanged; only the value is rewritten under the
            // fixed key.
            Pair(key, ac.a_2(xf.r_2.d0(2, number.toString()), entry.b))
        }
        8 -> { p1 as T0.C_2; Unit }
        9 -> StepExecutionConfigResolver.contextPredicateAlwaysFalse3(p1 as DefaultScenarioContext)
        10 -> {
            p1 as xa.l
            throw IllegalStateException("`SelmeNix` does not implement `Link` and should not receive `InlineSignUpViewState` updates")
        }
        11 -> { T0.y_2.g(p1 as T0.C_2, "TotalLabelText"); Unit }
        12 -> {
            // The columns are read by index, so this select list and the getters below must stay
            // in the same order.
            val statement = (p1 as M3.a_2).z1("SELECT `EnergyUsageIntervalMissingDataEntity`.`pk` AS `pk`, `EnergyUsageIntervalMissingDataEntity`.`charger_id` AS `charger_id`, `EnergyUsageIntervalMissingDataEntity`.`missingLogs` AS `missingLogs` FROM EnergyUsageIntervalMissingDataEntity")
            try {
                val list = ArrayList<EnergyUsageIntervalMissingDataEntity>()
                while (statement.t1()) {
                    // The stored pk is read as a long and narrowed to Int, so values beyond Int
                    // range would wrap.
                    val pk = statement.getLong(0).toInt()
                    val chargerId = statement.H0(1)
                    // A null missingLogs column yields a null blob rather than an empty array.
                    val missingLogs = if (statement.isNull(2)) null else statement.getBlob(2)
                    list.add(EnergyUsageIntervalMissingDataEntity(pk, chargerId, missingLogs))
                }
                // An empty table yields an empty list, never null.
                list
            } finally {
                // The statement is closed even when reading a row throws, so the cursor is never
                // leaked.
                statement.close()
            }
        }
        13 -> {
            // Every row is removed; stepping once runs the delete and no rows come back.
            val statement = (p1 as M3.a_2).z1("DELETE FROM MissingLedgersFromServer")
            try {
                statement.t1()
            } finally {
                statement.close()
            }
            Unit
        }
        14 -> {
            // Only the transaction with the latest session_chargingStartedAt is read, because of
            // the DESC order and LIMIT 1.
            val statement = (p1 as M3.a_2).z1("SELECT `location_name`, `location_unit`, `location_perUnit`, `location_level`, `location_renvoTraRate`, `payment_type`, `payment_failureMessage`, `payment_totalCost`, `payment_renvoTra`, `payment_sessionFee`, `payment_chargingFee`, `payment_details_last4`, `payment_details_brand`, `session_co2`, `session_kwhConsumed`, `session_chargingStartedAt`, `session_chargingEndedAt`, `session_unpluggedAt`, `session_id`, `session_idlePeriod`, `session_chargingFeeEstimated`, `address_country`, `address_addressLine1`, `address_addressLine2`, `address_city`, `address_state`, `address_zipCode`, `TransactionEntity`.`transactionId` AS `transactionId`, `TransactionEntity`.`chargerName` AS `chargerName`, `TransactionEntity`.`sequentialId` AS `sequentialId`, `TransactionEntity`.`rating` AS `rating`, `TransactionEntity`.`status` AS `status`, `TransactionEntity`.`chargerId` AS `chargerId` FROM TransactionEntity ORDER BY session_chargingStartedAt DESC LIMIT 1")
            try {
                // With no rows this branch returns null instead of an entity.
                if (statement.t1()) {
                    // Indices 27 to 32 are the aliased TransactionEntity columns at the end of the
                    // select list; 0 to 26 are the embedded location, payment, session and address
                    // columns.
                    val transactionId = statement.H0(27)
                    val chargerName = statement.H0(28)
                    val sequentialId = if (statement.isNull(29)) null else statement.getLong(29).toInt()
                    val rating = if (statement.isNull(30)) null else statement.getDouble(30).toFloat()
                    val status = statement.H0(31)
                    val chargerId = if (statement.isNull(32)) null else statement.H0(32)
                    val locationName = statement.H0(0)
                    val locationUnit = statement.H0(1)
                    val locationPerUnit = statement.getDouble(2).toFloat()
                    val locationLevel = statement.H0(3)
                    val locationRenvoTraRate = statement.getDouble(4)
                    val location = TransactionLocation(locationName, locationUnit, locationPerUnit, locationLevel, locationRenvoTraRate)
                    val paymentType = statement.H0(5)
                    val failureMessage = if (statement.isNull(6)) null else statement.H0(6)
                    val totalCost = statement.getDouble(7)
                    val renvoTra = statement.getDouble(8)
                    val sessionFee = statement.getDouble(9)
                    val chargingFee = statement.getDouble(10)
                    val last4 = statement.H0(11)
                    val brand = statement.H0(12)
                    val details = TransactionPaymentDetails(last4, brand)
                    val payment = TransactionPayment(paymentType, details, failureMessage, totalCost, renvoTra, sessionFee, chargingFee)
                    val co2 = statement.getDouble(13)
                    val kwhConsumed = if (statement.isNull(14)) null else statement.getDouble(14)
                    val chargingStartedAt = statement.getLong(15)
                    val chargingEndedAt = statement.getLong(16)
                    val unpluggedAt = statement.getLong(17)
                    val sessionId = if (statement.isNull(18)) null else statement.H0(18)
                    val idlePeriod = statement.getLong(19)
                    // The boolean is stored as an integer; any non-zero value reads as true.
                    val chargingFeeEstimated = statement.getLong(20).toInt() != 0
                    // The argument order differs from the read order: sessionId comes before
                    // unpluggedAt, and idlePeriod is last.
                    val session = TransactionSession(co2, kwhConsumed, chargingStartedAt, chargingEndedAt, sessionId, unpluggedAt, chargingFeeEstimated, idlePeriod)
                    // The embedded address is absent when all of its columns are null.
                    val address = if (statement.isNull(21) && statement.isNull(22) && statement.isNull(23) && statement.isNull(24) && statement.isNull(25) &&
                        statement.isNull(26)
                    ) {
                        null
                    } else {
                        val country = if (statement.isNull(21)) null else statement.H0(21)
                        val addressLine1 = if (statement.isNull(22)) null else statement.H0(22)
                        val addressLine2 = if (statement.isNull(23)) null else statement.H0(23)
                        val city = if (statement.isNull(24)) null else statement.H0(24)
                        val state = if (statement.isNull(25)) null else statement.H0(25)
                        val zipCode = if (statement.isNull(26)) null else statement.H0(26)
                        TransactionAddress(country, addressLine1, addressLine2, city, state, zipCode)
                    }
                    TransactionEntity(transactionId, chargerName, sequentialId, rating, status, location, payment, session, address, chargerId)
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }
        15 -> { T0.y_2.g(p1 as T0.C_2, "bleChargePriceRenvoTra"); Unit }
        16 -> (p1 as ChargerEvent) is ChargerEvent.PlugInEvent
        17 -> { T0.y_2.g(p1 as T0.C_2, "accessCodesDelete"); Unit }
        // The value is returned only when the flag b is set; otherwise the result is null.
        18 -> (p1 as ac.a_2).takeIf { it.b }?.a
        else -> { T0.y_2.g(p1 as T0.C_2, "CircularProgressIndicator"); Unit }
    }
}
