package app.data.dao

import admin.AuthCondition
import admin.LedgerLastRecordCondition
import admin.ScenarioActionFunction
import admin.ScenarioResultMapper
import admin.ScenarioResultMapperB
import admin.SwitchedFunctionC
import admin.UserQueryRouter
import app.callbacks.EntityInsertionAdapter
import app.callbacks.RoomDatabase
import app.callbacks.SQLiteStatement
import app.callbacks3.ErrorActionDispatcher
import app.callbacks3.StateActionDispatcher
import app.flow.createObservable
import app.model.ChargingSessionResultEntity
import app.model.CurrentChargingInfoEntity
import io.sentry.config.b_2
import kotlinx.coroutines.flow.Flow

/**
 * Room-style access to the current charging row and the session result; writes pass false, true to
 * b_2.q and reads pass true, false.
 */
class ChargingDao_Impl(val db: RoomDatabase) : ChargingDao {

    val chargingInfoInsertAdapter = ChargingInfoInsertAdapter()
    val sessionResultInsertAdapter = SessionResultInsertAdapter()


    override suspend fun insertChargingInfo(entity: CurrentChargingInfoEntity) {
        // The numeric argument selects which action the shared dispatcher performs on this DAO.
        return b_2.q(db, StateActionDispatcher(8, this, entity), false, true)
    }

    override suspend fun upsertSessionResult(entity: ChargingSessionResultEntity) {
        return b_2.q(db, ErrorActionDispatcher(8, this, entity), false, true)
    }

    override fun observeChargingInfo(): Flow<CurrentChargingInfoEntity?> {
        // Emits again after any change to current_charging_info_entity, including the
        // single-column updates below.
        return createObservable(
            db,
            false,
            arrayOf("current_charging_info_entity"),
            ScenarioActionFunction(17)
        )
    }

    override fun observeSessionResult(): Flow<ChargingSessionResultEntity?> {
        // Watches only charging_session_result, so changes to the charging info table do not
        // trigger it.
        return createObservable(
            db,
            false,
            arrayOf("charging_session_result"),
            ScenarioResultMapper(19)
        )
    }

    override suspend fun deleteChargingInfo() {
        return b_2.q(db, ScenarioResultMapperB(16), false, true)
    }

    override suspend fun updateIsCharging(isCharging: Boolean) {
        // Runs the single-column update on a writable connection.
        return b_2.q(db, ChargingFlagUpdate(isCharging), false, true)
    }

    override suspend fun updateChargingUsage(
        consumedKwh: Double,
        dtTimesPrice: Double,
        consumedKwhTimesPrice: Double
    ) {
        // Passes the values straight through; no rounding or validation happens at this layer.
        return b_2.q(
            db,
            ChargingUsageUpdate(
                consumedKwh,
                dtTimesPrice,
                consumedKwhTimesPrice
            ),
            false,
            true
        )
    }

    override suspend fun clearSessionResults(): Any? {
        return b_2.q(db, UserQueryRouter(13), true, false)
    }

    override suspend fun getChargingInfo(): CurrentChargingInfoEntity? {
        return b_2.q(db, SwitchedFunctionC(13), true, false)
    }

    override suspend fun getSessionResult(): ChargingSessionResultEntity? {
        return b_2.q(db, AuthCondition(20), true, false)
    }

    override suspend fun insertSessionResult() {
        return b_2.q(
            db,
            LedgerLastRecordCondition(18),
            false,
            true
        )
    }

    /**
     * OR REPLACE makes inserting the session row an overwrite, so only one row per id is kept.
     */
    class ChargingInfoInsertAdapter : EntityInsertionAdapter<CurrentChargingInfoEntity>() {
        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `current_charging_info_entity` (`id`,`is_charging`,`charger_id`,`start_time`,`unit`,`price`,`mac_address`,`supports_ble`,`supports_euir`,`supports_stop_via_ble`,`currently_consumed_kwh`,`current_dt_x_price`,`current_cons_kwh_x_price`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        override fun bind(statement: SQLiteStatement, entity: CurrentChargingInfoEntity) {
            statement.bindLong(1, entity.id.toLong())
            // SQLite stores booleans as 1 or 0.
            statement.bindLong(2, if (entity.isCharging) 1L else 0L)
            statement.bindText(3, entity.chargerId)
            statement.bindLong(4, entity.startTime)
            statement.bindLong(5, entity.unit.toLong())
            statement.bindDouble(6, entity.price)
            statement.bindText(7, entity.macAddress)
            statement.bindLong(8, if (entity.supportsBLE) 1L else 0L)
            statement.bindLong(9, if (entity.supportsEUIR) 1L else 0L)
            statement.bindLong(10, if (entity.supportsStopViaBLE) 1L else 0L)
            // The running totals are nullable before any usage arrives, so NULL is bound
            // explicitly instead of 0.
            if (entity.currentlyConsumedKWh == null) statement.bindNull(11)
            else statement.bindDouble(11, entity.currentlyConsumedKWh)
            if (entity.currentDTXPrice == null) statement.bindNull(12)
            else statement.bindDouble(12, entity.currentDTXPrice)
            if (entity.currentConsKWhXPrice == null) statement.bindNull(13)
            else statement.bindDouble(13, entity.currentConsKWhXPrice)
        }
    }

    /**
     * Replacing on the id keeps one result row per id; a later session result overwrites the
     * earlier one.
     */
    class SessionResultInsertAdapter : EntityInsertionAdapter<ChargingSessionResultEntity>() {
        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `charging_session_result` (`id`,`is_ready_session_result`,`charge_start_at`,`charge_stop_at`,`result_dt_x_price`,`result_cons_kwh_x_price`,`result_parking_rate`,`result_late_fee`,`consumed_kwh`,`unplugged_at`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        }

        override fun bind(statement: SQLiteStatement, entity: ChargingSessionResultEntity) {
            statement.bindLong(1, entity.id.toLong())
            // Each boolean field is stored as 1 or 0.
            statement.bindLong(2, if (entity.isReadySessionResult) 1L else 0L)
            statement.bindLong(3, entity.chargeStartAt)
            statement.bindLong(4, entity.chargeStopAt)
            statement.bindDouble(5, entity.resultDtXPrice)
            statement.bindDouble(6, entity.resultConsKWhXPrice)
            statement.bindDouble(7, entity.resultParkingRate)
            statement.bindDouble(8, entity.resultLateFee)
            statement.bindDouble(9, entity.consumedKWh)
            statement.bindLong(10, entity.unpluggedAt)
        }
    }
}
