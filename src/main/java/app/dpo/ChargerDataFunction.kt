/*
 * Acts as a one-argument function whose job is fixed by kind when it is built, with key as its
 * input: kind 0 tags a semantics receiver, kind 1 reads one ChargerLocation row by chargerId, and
 * any other kind reads one TransactionEntity row by transactionId. The caller must pass the
 * argument that fits the kind, either a semantics receiver or an SQLiteConnection; any other
 * argument fails the cast. Each query prepares a statement, binds the key, resolves its column
 * indices, steps at most once and closes the statement in finally. A missing charger row throws,
 * while a missing transaction row returns null.
 */
package app.dpo

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.model.ChargerLocationEntity
import app.model.TransactionAddress
import app.model.TransactionEntity
import app.model.TransactionLocation
import app.model.TransactionPayment
import app.model.TransactionPaymentDetails
import app.model.TransactionSession
import app.panel.status.removeSpaces

// kind 0: semantics tag for a device id, 1: charger location lookup, otherwise: transaction lookup
class ChargerDataFunction(
    private val key: String,
    private val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Returns Unit for kind 0, a ChargerLocationEntity for kind 1 and a TransactionEntity or null
     * otherwise, which is why the result type is Any?.
     */
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val receiver = obj as SemanticsPropertyReceiver
                // The tag is the key passed through removeSpaces with the fixed suffix
                // DeviceIdValue appended.
                receiver.testTag = key.removeSpaces() + "DeviceIdValue"
                // Unit is returned because the Function1 contract needs a value even though this
                // branch only sets a property.
                return Unit
            }
            1 -> {
                // The statement prepared on this connection is closed below, but the connection
                // itself is left open.
                val connection = obj as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM ChargerLocation WHERE chargerId = ?")
                try {
                    // SQLite parameter indices start at 1, so this binds the key to the single ?
                    // placeholder.
                    statement.bindText(1, key)
                    // Indices are looked up by name before stepping, so a result without either
                    // column fails here, before any row is read.
                    val chargerIdIndex = getColumnIndexOrThrow(statement, "chargerId")
                    val locationIdIndex = getColumnIndexOrThrow(statement, "locationId")
                    // Only the first row is read and any further matching rows are ignored; an
                    // unknown chargerId throws instead of returning null, as the message says a
                    // non-null object is expected.
                    if (!statement.step()) {
                        throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.elmetec.android.xealnfc.repositories.database.entity.ChargerLocationEntity>.")
                    }
                    // Both columns are read as text with no NULL check.
                    val chargerId = statement.getText(chargerIdIndex)
                    val locationId = statement.getText(locationIdIndex)
                    return ChargerLocationEntity(chargerId, locationId)
                } finally {
                    // Runs after the return and after the throw above alike, so the statement is
                    // closed even when the row is missing.
                    statement.close()
                }
            }
            else -> {
                val connection = obj as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM TransactionEntity WHERE transactionId = ?")
                // Stays null unless a row is found, so an unknown transactionId returns null
                // instead of throwing as the charger lookup does.
                var result: TransactionEntity? = null
                try {
                    // Binds the key to the one placeholder, at parameter index 1.
                    statement.bindText(1, key)
                    // All 33 indices are resolved before stepping, so a missing column fails
                    // before any value is read; columns with a location_, payment_,
                    // payment_details_, session_ or address_ prefix are the flat fields of the
                    // nested objects built below.
                    val transactionIdIndex = getColumnIndexOrThrow(statement, "transactionId")
                    val chargerNameIndex = getColumnIndexOrThrow(statement, "chargerName")
                    val sequentialIdIndex = getColumnIndexOrThrow(statement, "sequentialId")
                    val ratingIndex = getColumnIndexOrThrow(statement, "rating")
                    val statusIndex = getColumnIndexOrThrow(statement, "status")
                    val chargerIdIndex = getColumnIndexOrThrow(statement, "chargerId")
                    val locationNameIndex = getColumnIndexOrThrow(statement, "location_name")
                    val locationUnitIndex = getColumnIndexOrThrow(statement, "location_unit")
                    val locationPerUnitIndex = getColumnIndexOrThrow(statement, "location_perUnit")
                    val locationLevelIndex = getColumnIndexOrThrow(statement, "location_level")
                    val locationRenvoTraRateIndex = getColumnIndexOrThrow(statement, "location_renvoTraRate")
                    val paymentTypeIndex = getColumnIndexOrThrow(statement, "payment_type")
                    val paymentFailureMessageIndex = getColumnIndexOrThrow(statement, "payment_failureMessage")
                    val paymentTotalCostIndex = getColumnIndexOrThrow(statement, "payment_totalCost")
                    val paymentRenvoTraIndex = getColumnIndexOrThrow(statement, "payment_renvoTra")
                    val paymentSessionFeeIndex = getColumnIndexOrThrow(statement, "payment_sessionFee")
                    val paymentChargingFeeIndex = getColumnIndexOrThrow(statement, "payment_chargingFee")
                    val paymentLast4Index = getColumnIndexOrThrow(statement, "payment_details_last4")
                    val paymentBrandIndex = getColumnIndexOrThrow(statement, "payment_details_brand")
                    val sessionCo2Index = getColumnIndexOrThrow(statement, "session_co2")
                    val sessionKwhConsumedIndex = getColumnIndexOrThrow(statement, "session_kwhConsumed")
                    val sessionChargingStartedAtIndex = getColumnIndexOrThrow(statement, "session_chargingStartedAt")
                    val sessionChargingEndedAtIndex = getColumnIndexOrThrow(statement, "session_chargingEndedAt")
                    val sessionUnpluggedAtIndex = getColumnIndexOrThrow(statement, "session_unpluggedAt")
                    val sessionIdIndex = getColumnIndexOrThrow(statement, "session_id")
                    val sessionIdlePeriodIndex = getColumnIndexOrThrow(statement, "session_idlePeriod")
                    val sessionChargingFeeEstimatedIndex = getColumnIndexOrThrow(statement, "session_chargingFeeEstimated")
                    val addressCountryIndex = getColumnIndexOrThrow(statement, "address_country")
                    val addressLine1Index = getColumnIndexOrThrow(statement, "address_addressLine1")
                    val addressLine2Index = getColumnIndexOrThrow(statement, "address_addressLine2")
                    val addressCityIndex = getColumnIndexOrThrow(statement, "address_city")
                    val addressStateIndex = getColumnIndexOrThrow(statement, "address_state")
                    val addressZipCodeIndex = getColumnIndexOrThrow(statement, "address_zipCode")
                    // A single step reads at most one row; later rows with the same transactionId
                    // would be ignored.
                    if (statement.step()) {
                        val transactionId = statement.getText(transactionIdIndex)
                        val chargerName = statement.getText(chargerNameIndex)
                        // A nullable integer column read as Long and narrowed to Int; the isNull
                        // check keeps a stored NULL apart from a stored 0.
                        val sequentialId = if (statement.isNull(sequentialIdIndex)) null else statement.getLong(sequentialIdIndex).toInt()
                        // Stored as a double and narrowed to Float, so a stored 4.5 becomes 4.5f,
                        // and values that need more than Float precision are rounded.
                        val rating = if (statement.isNull(ratingIndex)) null else statement.getDouble(ratingIndex).toFloat()
                        val status = statement.getText(statusIndex)
                        // chargerId is checked for NULL, while transactionId, chargerName and
                        // status above are read as text directly.
                        val chargerId = if (statement.isNull(chargerIdIndex)) null else statement.getText(chargerIdIndex)
                        val locationName = statement.getText(locationNameIndex)
                        val locationUnit = statement.getText(locationUnitIndex)
                        // Same Double-to-Float narrowing as rating, but with no NULL check; the
                        // rate read next stays a Double.
                        val locationPerUnit = statement.getDouble(locationPerUnitIndex).toFloat()
                        val locationLevel = statement.getText(locationLevelIndex)
                        val locationRenvoTraRate = statement.getDouble(locationRenvoTraRateIndex)
                        // The five location_ columns become one TransactionLocation, which is
                        // passed to TransactionEntity as a single value.
                        val location = TransactionLocation(locationName, locationUnit, locationPerUnit, locationLevel, locationRenvoTraRate)
                        val paymentType = statement.getText(paymentTypeIndex)
                        val paymentFailureMessage = if (statement.isNull(paymentFailureMessageIndex)) null else statement.getText(paymentFailureMessageIndex)
                        val paymentTotalCost = statement.getDouble(paymentTotalCostIndex)
                        val paymentRenvoTra = statement.getDouble(paymentRenvoTraIndex)
                        val paymentSessionFee = statement.getDouble(paymentSessionFeeIndex)
                        val paymentChargingFee = statement.getDouble(paymentChargingFeeIndex)
                        val paymentLast4 = statement.getText(paymentLast4Index)
                        val paymentBrand = statement.getText(paymentBrandIndex)
                        // The two payment_details_ columns nest one level deeper, inside
                        // TransactionPayment.
                        val paymentDetails = TransactionPaymentDetails(paymentLast4, paymentBrand)
                        // Arguments are positional, so their order must match TransactionPayment's
                        // constructor: type, details, failure message, then the four amounts.
                        val payment = TransactionPayment(
                            paymentType,
                            paymentDetails,
                            paymentFailureMessage,
                            paymentTotalCost,
                            paymentRenvoTra,
                            paymentSessionFee,
                            paymentChargingFee
                        )
                        val sessionCo2 = statement.getDouble(sessionCo2Index)
                        // The kWh figure and the session id are the only session columns checked
                        // for NULL.
                        val sessionKwhConsumed = if (statement.isNull(sessionKwhConsumedIndex)) null else statement.getDouble(sessionKwhConsumedIndex)
                        // The three timestamps and the idle period are read as Long with no NULL
                        // check.
                        val sessionChargingStartedAt = statement.getLong(sessionChargingStartedAtIndex)
                        val sessionChargingEndedAt = statement.getLong(sessionChargingEndedAtIndex)
                        val sessionUnpluggedAt = statement.getLong(sessionUnpluggedAtIndex)
                        val sessionId = if (statement.isNull(sessionIdIndex)) null else statement.getText(sessionIdIndex)
                        val sessionIdlePeriod = statement.getLong(sessionIdlePeriodIndex)
                        // The flag is stored as an integer; after narrowing to Int any nonzero
                        // value is true, so 1 gives true and 0 gives false.
                        val sessionChargingFeeEstimated = statement.getLong(sessionChargingFeeEstimatedIndex).toInt() != 0
                        // Positional again, in the order co2, kWh, start, end, unplugged, id, idle
                        // period, estimated flag.
                        val session = TransactionSession(
                            sessionCo2,
                            sessionKwhConsumed,
                            sessionChargingStartedAt,
                            sessionChargingEndedAt,
                            sessionUnpluggedAt,
                            sessionId,
                            sessionIdlePeriod,
                            sessionChargingFeeEstimated
                        )
                        // the embedded address is absent when all of its columns are null
                        val address: TransactionAddress?
                        if (statement.isNull(addressCountryIndex) && statement.isNull(addressLine1Index) &&
                            statement.isNull(addressLine2Index) && statement.isNull(addressCityIndex) &&
                            statement.isNull(addressStateIndex) && statement.isNull(addressZipCodeIndex)
                        ) {
                            address = null
                        } else {
                            // If even one column is set, an address is built with each NULL column
                            // kept as null; with only city set this gives TransactionAddress(null,
                            // null, null, city, null, null).
                            val country = if (statement.isNull(addressCountryIndex)) null else statement.getText(addressCountryIndex)
                            val addressLine1 = if (statement.isNull(addressLine1Index)) null else statement.getText(addressLine1Index)
                            val addressLine2 = if (statement.isNull(addressLine2Index)) null else statement.getText(addressLine2Index)
                            val city = if (statement.isNull(addressCityIndex)) null else statement.getText(addressCityIndex)
                            val state = if (statement.isNull(addressStateIndex)) null else statement.getText(addressStateIndex)
                            val zipCode = if (statement.isNull(addressZipCodeIndex)) null else statement.getText(addressZipCodeIndex)
                            address = TransactionAddress(country, addressLine1, addressLine2, city, state, zipCode)
                        }
                        // Assigned only inside the step branch; the order follows
                        // TransactionEntity's constructor, which puts chargerId last even though
                        // it is read with the top-level columns.
                        result = TransactionEntity(
                            transactionId,
                            chargerName,
                            sequentialId,
                            rating,
                            status,
                            location,
                            payment,
                            session,
                            address,
                            chargerId
                        )
                    }
                } finally {
                    // Closes the statement on the normal path and on any exception from reading
                    // the row or building the entity.
                    statement.close()
                }
                // Null here means no row matched the key.
                return result
            }
        }
    }
}
