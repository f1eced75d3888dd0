/*
 * Implements ChargingDao with Room's connection-based helpers. Each write goes through
 * performSuspending as a non-read-only transaction, and each one-shot read is a read-only call
 * outside a transaction. Each observer is a createFlow query that re-runs whenever its named table
 * is invalidated. Both tables act as single-row stores: reads select only the row with id 1, and
 * the insert adapters use INSERT OR REPLACE, so an entity with the same id overwrites the earlier
 * row. readChargingInfo and readSessionResult hold the row mapping shared by the get and observe
 * methods, and the two partial updates are delegated to ChargingFlagUpdate and
 * ChargingUsageUpdate.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import app.model.ChargingSessionResultEntity
import app.model.CurrentChargingInfoEntity
import kotlinx.coroutines.flow.Flow

class ChargingDao_Impl(val db: RoomDatabase) : ChargingDao {

    /**
     * Built once per DAO, so every insert reuses the SQL each adapter returns from createQuery.
     */
    val chargingInfoInsertAdapter = ChargingInfoInsertAdapter()
    val sessionResultInsertAdapter = SessionResultInsertAdapter()


    override suspend fun insertChargingInfo(entity: CurrentChargingInfoEntity) {
        return performSuspending(db, false, true) { chargingInfoInsertAdapter.insert(it, entity) }
    }

    override suspend fun upsertSessionResult(entity: ChargingSessionResultEntity) {
        return performSuspending(db, false, true) { sessionResultInsertAdapter.insert(it, entity) }
    }

    /**
     * Emits readChargingInfo's result at once and again after every change to
     * current_charging_info_entity, giving null while row 1 is absent.
     */
    override fun observeChargingInfo(): Flow<CurrentChargingInfoEntity?> {
        return createFlow(
            db,
            false,
            arrayOf("current_charging_info_entity")
        ) { readChargingInfo(it) }
    }

    override fun observeSessionResult(): Flow<ChargingSessionResultEntity?> {
        return createFlow(
            db,
            false,
            arrayOf("charging_session_result")
        ) { readSessionResult(it) }
    }

    override suspend fun deleteChargingInfo() {
        // Deletes every row of charging_session_result, not only id 1, after which
        // observeSessionResult emits null.
        return performSuspending(db, false, true) { execute(it, "DELETE FROM charging_session_result") }
    }

    override suspend fun updateIsCharging(isCharging: Boolean) {
        // The ChargingFlagUpdate instance is itself the block, so its invoke runs on the write
        // connection.
        return performSuspending(db, false, true, ChargingFlagUpdate(isCharging))
    }

    override suspend fun updateChargingUsage(
        consumedKwh: Double,
        dtTimesPrice: Double,
        consumedKwhTimesPrice: Double
    ) {
        return performSuspending(
            db,
            false,
            true,
            ChargingUsageUpdate(
                consumedKwh,
                dtTimesPrice,
                consumedKwhTimesPrice
            )
        )
    }

    override suspend fun clearSessionResults(): Any? {
        // A read-only call whose block yields a String or null, returned through the Any? type.
        return performSuspending(db, true, false) { _connection ->
            // Null both when no row exists and when charger_id is NULL.
            val _stmt = _connection.prepare("SELECT charger_id FROM current_charging_info_entity WHERE id = 1")
            try {
                if (_stmt.step() && !_stmt.isNull(0)) _stmt.getText(0) else null
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The same mapping observeChargingInfo uses, read once and not observed.
     */
    override suspend fun getChargingInfo(): CurrentChargingInfoEntity? {
        return performSuspending(db, true, false) { readChargingInfo(it) }
    }

    override suspend fun getSessionResult(): ChargingSessionResultEntity? {
        return performSuspending(db, true, false) { readSessionResult(it) }
    }

    override suspend fun insertSessionResult() {
        // Removes the current charging row (ClearCurrentChargingInfoUseCase calls this).
        return performSuspending(db, false, true) { execute(it, "DELETE FROM current_charging_info_entity") }
    }

    /**
     * Runs a statement that returns no rows: one step executes it, and the finally block closes
     * the statement even when step throws.
     */
    private fun execute(_connection: SQLiteConnection, sql: String) {
        val _stmt = _connection.prepare(sql)
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns null when row 1 is absent. Otherwise it resolves each column by name, so the mapping
     * does not depend on the column order of SELECT *, and a missing column throws.
     */
    private fun readChargingInfo(_connection: SQLiteConnection): CurrentChargingInfoEntity? {
        val _stmt = _connection.prepare("SELECT * FROM current_charging_info_entity WHERE id = 1")
        try {
            if (!_stmt.step()) return null
            // The lookup runs after step and goes through getColumnIndexOrThrow for each field.
            fun col(name: String) = getColumnIndexOrThrow(_stmt, name)
            // The three usage columns are bound as NULL when the entity leaves them unset, so
            // isNull is checked first and NULL reaches the entity as null instead of a number.
            fun nullableDouble(name: String): Double? = col(name).let { if (_stmt.isNull(it)) null else _stmt.getDouble(it) }
            return CurrentChargingInfoEntity(
                _stmt.getLong(col("id")).toInt(),
                _stmt.getLong(col("is_charging")) != 0L,
                _stmt.getText(col("charger_id")),
                _stmt.getLong(col("start_time")),
                _stmt.getLong(col("unit")).toInt(),
                _stmt.getDouble(col("price")),
                _stmt.getText(col("mac_address")),
                _stmt.getLong(col("supports_ble")) != 0L,
                _stmt.getLong(col("supports_euir")) != 0L,
                _stmt.getLong(col("supports_stop_via_ble")) != 0L,
                nullableDouble("currently_consumed_kwh"),
                nullableDouble("current_dt_x_price"),
                nullableDouble("current_cons_kwh_x_price")
            )
        } finally {
            _stmt.close()
        }
    }

    /**
     * Follows the same single-row pattern as readChargingInfo, but every column is read with a
     * non-null getter.
     */
    private fun readSessionResult(_connection: SQLiteConnection): ChargingSessionResultEntity? {
        val _stmt = _connection.prepare("SELECT * FROM charging_session_result WHERE id = 1")
        try {
            if (!_stmt.step()) return null
            fun col(name: String) = getColumnIndexOrThrow(_stmt, name)
            return ChargingSessionResultEntity(
                _stmt.getLong(col("id")).toInt(),
                _stmt.getLong(col("is_ready_session_result")) != 0L,
                _stmt.getLong(col("charge_start_at")),
                _stmt.getLong(col("charge_stop_at")),
                _stmt.getDouble(col("result_dt_x_price")),
                _stmt.getDouble(col("result_cons_kwh_x_price")),
                _stmt.getDouble(col("result_parking_rate")),
                _stmt.getDouble(col("result_late_fee")),
                _stmt.getDouble(col("consumed_kwh")),
                _stmt.getLong(col("unplugged_at"))
            )
        } finally {
            _stmt.close()
        }
    }

    /**
     * INSERT OR REPLACE deletes any row with the same id and inserts this one, so all thirteen
     * columns are rewritten on each insert.
     */
    class ChargingInfoInsertAdapter : EntityInsertAdapter<CurrentChargingInfoEntity>() {
        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `current_charging_info_entity` (`id`,`is_charging`,`charger_id`,`start_time`,`unit`,`price`,`mac_address`,`supports_ble`,`supports_euir`,`supports_stop_via_ble`,`currently_consumed_kwh`,`current_dt_x_price`,`current_cons_kwh_x_price`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        /**
         * Positions must follow the column list in createQuery: 1 is id and 13 is
         * current_cons_kwh_x_price. Adding a column means changing both places in step.
         */
        override fun bind(statement: SQLiteStatement, entity: CurrentChargingInfoEntity) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, if (entity.isCharging) 1L else 0L)
            statement.bindText(3, entity.chargerId)
            statement.bindLong(4, entity.startTime)
            statement.bindLong(5, entity.unit.toLong())
            statement.bindDouble(6, entity.price)
            statement.bindText(7, entity.macAddress)
            statement.bindLong(8, if (entity.supportsBLE) 1L else 0L)
            statement.bindLong(9, if (entity.supportsEUIR) 1L else 0L)
            statement.bindLong(10, if (entity.supportsStopViaBLE) 1L else 0L)
            // A null value binds NULL. For example, currentlyConsumedKWh = null puts NULL at
            // position 11, which readChargingInfo reads back as null.
            entity.currentlyConsumedKWh?.let { statement.bindDouble(11, it) } ?: statement.bindNull(11)
            entity.currentDTXPrice?.let { statement.bindDouble(12, it) } ?: statement.bindNull(12)
            entity.currentConsKWhXPrice?.let { statement.bindDouble(13, it) } ?: statement.bindNull(13)
        }
    }

    /**
     * All ten values are non-null, so upsertSessionResult replaces the whole row that has the same
     * id.
     */
    class SessionResultInsertAdapter : EntityInsertAdapter<ChargingSessionResultEntity>() {
        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `charging_session_result` (`id`,`is_ready_session_result`,`charge_start_at`,`charge_stop_at`,`result_dt_x_price`,`result_cons_kwh_x_price`,`result_parking_rate`,`result_late_fee`,`consumed_kwh`,`unplugged_at`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        }

        override fun bind(statement: SQLiteStatement, entity: ChargingSessionResultEntity) {
            statement.bindLong(1, entity.id.toLong())
            // The flag is stored as 1 for true and 0 for false, matching the nonzero test in
            // readSessionResult.
            statement.bindLong(2, if (entity.isReadySessionResult) 1L else 0L)
            statement.bindLong(3, entity.chargeStartAt)
            statement.bindLong(4, entity.chargeStopAt)
            statement.bindDouble(5, entity.result_dT_X_price)
            statement.bindDouble(6, entity.result_consKWh_X_price)
            statement.bindDouble(7, entity.resultParkingRate)
            statement.bindDouble(8, entity.resultLateFee)
            statement.bindDouble(9, entity.consumedKWh)
            statement.bindLong(10, entity.unpluggedAt)
        }
    }
}
