package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model.TransactionAddress
import app.model.TransactionEntity
import app.model.TransactionLocation
import app.model.TransactionPayment
import app.model.TransactionPaymentDetails
import app.model.TransactionSession

/**
 * Room-backed TransactionDao over the TransactionEntity table (v56). The first transaction is the
 * oldest charge (the paging cursor for older pages), the last one the newest.
 */
class TransactionDaoImpl(val database: RoomDatabase) : TransactionDao {

    override suspend fun insertTransactions(transactions: List<TransactionEntity>) {
        performSuspending(database, false, true) { _connection ->
            val _stmt = _connection.prepare("INSERT OR REPLACE INTO `TransactionEntity` (`transactionId`,`chargerName`,`sequentialId`,`rating`,`status`,`chargerId`,`location_name`,`location_unit`,`location_perUnit`,`location_level`,`location_renvoTraRate`,`payment_type`,`payment_failureMessage`,`payment_totalCost`,`payment_renvoTra`,`payment_sessionFee`,`payment_chargingFee`,`payment_details_last4`,`payment_details_brand`,`session_co2`,`session_kwhConsumed`,`session_chargingStartedAt`,`session_chargingEndedAt`,`session_unpluggedAt`,`session_id`,`session_idlePeriod`,`session_chargingFeeEstimated`,`address_country`,`address_addressLine1`,`address_addressLine2`,`address_city`,`address_state`,`address_zipCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
            try {
                for (t in transactions) {
                    _stmt.bindText(1, t.transactionId)
                    _stmt.bindText(2, t.chargerName)
                    t.sequentialId?.let { _stmt.bindLong(3, it.toLong()) } ?: _stmt.bindNull(3)
                    t.rating?.let { _stmt.bindDouble(4, it.toDouble()) } ?: _stmt.bindNull(4)
                    _stmt.bindText(5, t.status)
                    text(_stmt, 6, t.chargerId)
                    _stmt.bindText(7, t.location.name)
                    _stmt.bindText(8, t.location.unit)
                    _stmt.bindDouble(9, t.location.perUnit.toDouble())
                    _stmt.bindText(10, t.location.level)
                    _stmt.bindDouble(11, t.location.renvoTraRate)
                    _stmt.bindText(12, t.payment.type)
                    text(_stmt, 13, t.payment.failureMessage)
                    _stmt.bindDouble(14, t.payment.totalCost)
                    _stmt.bindDouble(15, t.payment.renvoTra)
                    _stmt.bindDouble(16, t.payment.sessionFee)
                    _stmt.bindDouble(17, t.payment.chargingFee)
                    _stmt.bindText(18, t.payment.details.last4)
                    _stmt.bindText(19, t.payment.details.brand)
                    _stmt.bindDouble(20, t.session.co2)
                    t.session.kwhConsumed?.let { _stmt.bindDouble(21, it) } ?: _stmt.bindNull(21)
                    _stmt.bindLong(22, t.session.chargingStartedAt)
                    _stmt.bindLong(23, t.session.chargingEndedAt)
                    _stmt.bindLong(24, t.session.unpluggedAt)
                    text(_stmt, 25, t.session.id)
                    _stmt.bindLong(26, t.session.idlePeriod)
                    _stmt.bindLong(27, if (t.session.chargingFeeEstimated) 1L else 0L)
                    text(_stmt, 28, t.address?.country)
                    text(_stmt, 29, t.address?.addressLine1)
                    text(_stmt, 30, t.address?.addressLine2)
                    text(_stmt, 31, t.address?.city)
                    text(_stmt, 32, t.address?.state)
                    text(_stmt, 33, t.address?.zipCode)
                    _stmt.step()
                    _stmt.reset()
                }
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun getFirstTransaction(): TransactionEntity? =
        performSuspending(database, true, false) { _connection ->
            readOne(_connection, "SELECT * FROM TransactionEntity ORDER BY session_chargingStartedAt ASC LIMIT 1", null)
        }

    override suspend fun getLastTransaction(): TransactionEntity? =
        performSuspending(database, true, false) { _connection ->
            readOne(_connection, "SELECT * FROM TransactionEntity ORDER BY session_chargingStartedAt DESC LIMIT 1", null)
        }

    override suspend fun getTransactionById(transactionId: String): TransactionEntity? =
        performSuspending(database, true, false) { _connection ->
            readOne(_connection, "SELECT * FROM TransactionEntity WHERE transactionId = ?", transactionId)
        }

    private fun text(statement: SQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindText(index, value)
    }

    private fun readOne(connection: SQLiteConnection, sql: String, arg: String?): TransactionEntity? {
        val s = connection.prepare(sql)
        try {
            if (arg != null) s.bindText(1, arg)
            if (!s.step()) return null
            fun i(name: String) = getColumnIndexOrThrow(s, name)
            fun str(name: String): String? = i(name).let { if (s.isNull(it)) null else s.getText(it) }
            val hasAddress = listOf("address_country", "address_addressLine1", "address_addressLine2", "address_city", "address_state", "address_zipCode").any { !s.isNull(i(it)) }
            return TransactionEntity(
                transactionId = s.getText(i("transactionId")),
                chargerName = s.getText(i("chargerName")),
                sequentialId = i("sequentialId").let { if (s.isNull(it)) null else s.getLong(it).toInt() },
                rating = i("rating").let { if (s.isNull(it)) null else s.getDouble(it).toFloat() },
                status = s.getText(i("status")),
                location = TransactionLocation(s.getText(i("location_name")), s.getText(i("location_unit")), s.getDouble(i("location_perUnit")).toFloat(), s.getText(i("location_level")), s.getDouble(i("location_renvoTraRate"))),
                payment = TransactionPayment(s.getText(i("payment_type")), TransactionPaymentDetails(s.getText(i("payment_details_last4")), s.getText(i("payment_details_brand"))), str("payment_failureMessage"), s.getDouble(i("payment_totalCost")), s.getDouble(i("payment_renvoTra")), s.getDouble(i("payment_sessionFee")), s.getDouble(i("payment_chargingFee"))),
                session = TransactionSession(s.getDouble(i("session_co2")), i("session_kwhConsumed").let { if (s.isNull(it)) null else s.getDouble(it) }, s.getLong(i("session_chargingStartedAt")), s.getLong(i("session_chargingEndedAt")), s.getLong(i("session_unpluggedAt")), str("session_id"), s.getLong(i("session_idlePeriod")), s.getLong(i("session_chargingFeeEstimated")) != 0L),
                address = if (hasAddress) TransactionAddress(str("address_country"), str("address_addressLine1"), str("address_addressLine2"), str("address_city"), str("address_state"), str("address_zipCode")) else null,
                chargerId = str("chargerId"),
            )
        } finally {
            s.close()
        }
    }
}
