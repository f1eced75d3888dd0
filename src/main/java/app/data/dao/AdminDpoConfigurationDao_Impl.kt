package app.data.dao

import admin.AdminBreakerQueries
import admin.AdminPowerGridQueries
import admin.BleScenarioDispatcher
import admin.ScenarioStepDispatcher
import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import app.callbacks3.ActionDispatcher
import app.callbacks3.DispatchingFunction1
import app.callbacks3.ErrorActionDispatcher
import app.callbacks3.StateActionDispatcher
import app.dpo.AdminCleanupAction
import app.dpo.AdminNetworkCleanupAction
import app.dpo.SemanticsTextSetter
import app.integration.RatingBundleReader
import app.model.*
import app.panel.status.QueryAction
import app.settings.DispatchLambda
import app.ui.dropdown.ChargerPhotosQuery
import app.ui.dropdown.ObservePanelsQuery
import app.ui.dropdown.PanelLocationUpdate
import app.vehicleinfo.ModeArgQueryFunction
import com.elmetec.android.xealnfc.service.command.ConnectionDispatchFunction
import com.elmetec.android.xealnfc.service.command.DispatchFunction
import kotlinx.coroutines.flow.Flow
import permissions.PanelQueryFunction
import permissions.SemanticsOrQueryFunction1
import androidx.sqlite.SQLiteConnection

/**
 * Room-style DAO: each method hands a lambda to daoCall together with two flags, and the lambda runs
 * the actual SQL against db.
 */
class AdminDpoConfigurationDaoImpl(
    val db: RoomDatabase
) : AdminDpoConfigurationDao {
    val entityInsertionAdapter = AdminPowerGridEntityInsertAdapter()
    val panelInsertionAdapter = AdminPowerGridPanelInsertAdapter()
    val breakerInsertionAdapter = AdminPowerGridBreakerInsertAdapter()
    val chargerInsertionAdapter = AdminPowerGridChargerInsertAdapter()

    /**
     * In this file, reads pass true as the first flag and writes pass false, so the first flag
     * follows read versus write.
     */
    override suspend fun getChargerPhotos(locationId: String): List<AdminNewChargerPhotoEntity> = daoCall(
        db,
        AdminDaoDeleteExecutor(locationId, 0),
        true,
        false
    )

    override suspend fun deleteChargerPhoto(photoId: String) {
        daoCall(
            db,
            AdminCleanupAction(photoId, 2),
            false,
            true
        )
    }

    override suspend fun deleteChargerPhotos(chargerId: String) {
        daoCall(
            db,
            AdminNetworkCleanupAction(chargerId, 3),
            false,
            true
        )
    }

    override suspend fun getPhotoByCharger(chargerId: String): AdminNewChargerPhotoEntity? = daoCall(
        db,
        QueryAction(chargerId, 1),
        true,
        false
    )

    /**
     * Relation reads pass true for both flags, which sets them apart from the flat reads below
     * that pass true, false.
     */
    override suspend fun getLedgers(locationId: String): List<LocationWithPanelsRelation> = daoCall(
        db,
        ModeArgQueryFunction(locationId, 1),
        true,
        true
    )

    /**
     * The flow re-queries whenever any of the listed tables changes, so a schedule or charger edit
     * also re-emits the panel list.
     */
    override fun observeLedgers(locationId: String): Flow<List<PanelDataModel>> {
        val _tables = arrayOf(
            "UserScheduleForCharger",
            "AdminPowerGridChargerEntity",
            "AdminPowerGridBreakerEntity",
            "AdminPowerGridPanelEntity"
        )
        return createFlow(
            db,
            true,
            _tables,
            ObservePanelsQuery(4, locationId, this)
        )
    }

    override suspend fun insertLedger(location: LocationEntity2) {
        daoCall(
            db,
            StateActionDispatcher(7, this, location),
            false,
            true
        )
    }

    override suspend fun deleteLedger(locationId: String) {
        daoCall(
            db,
            PanelQueryFunction(locationId, 3),
            false,
            true
        )
    }

    override suspend fun getDpoConfiguration(locationId: String): LocationWithPanelsRelation? = daoCall(
        db,
        DispatchingFunction1(4, locationId, this),
        true,
        true
    )

    /**
     * Same table set as observeLedgers in a different order; both must list every table the
     * relation loaders read.
     */
    override fun observeDpoConfiguration(locationId: String): Flow<LocationWithPanelsRelation?> {
        val _tables = arrayOf(
            "UserScheduleForCharger",
            "AdminPowerGridChargerEntity",
            "AdminPowerGridPanelEntity",
            "AdminPowerGridBreakerEntity"
        )
        return createFlow(
            db,
            true,
            _tables,
            RatingBundleReader(7, locationId, this)
        )
    }

    override suspend fun getAllPowerGrids(): List<LocationWithPanelsRelation> = daoCall(
        db,
        ScenarioStepDispatcher(19),
        true,
        false
    )

    override suspend fun getDpoConfigurationByCharger(locationId: String): LocationWithPanelsRelation? = daoCall(
        db,
        ErrorActionDispatcher(8, locationId, this),
        true,
        true
    )

    override suspend fun insertDpoConfiguration(proxy: PanelEntity) {
        daoCall(
            db,
            ActionDispatcher(5, this, proxy),
            false,
            true
        )
    }

    override suspend fun updateDpoConfiguration(locationId: String, proxyId: String) {
        daoCall(
            db,
            AdminCleanupStepExecutor(locationId, proxyId, 0),
            false,
            true
        )
    }

    override suspend fun getBreakerByName(panelId: String, breakerName: String): BreakerEntity? = daoCall(
        db,
        FirmwareDatabaseManager(panelId, breakerName, 0),
        true,
        false
    )

    override suspend fun getPanelByName(locationId: String, panelName: String): PanelEntity? = daoCall(
        db,
        PanelLocationUpdate(locationId, panelName, 1),
        true,
        false
    )

    override suspend fun insertPanel(panel: AdminPowerGridChargerEntity) {
        daoCall(
            db,
            DispatchLambda(7, this, panel),
            false,
            true
        )
    }

    override suspend fun insertBreaker(breaker: BreakerEntity) {
        daoCall(
            db,
            DispatchFunction(6, this, breaker),
            false,
            true
        )
    }

    override suspend fun getChargerById(deviceId: String): AdminPowerGridChargerEntity? = daoCall(
        db,
        SemanticsTextSetter(deviceId, 2),
        true,
        false
    )

    override suspend fun getPowerGridPanels(locationId: String): List<PanelDataModel> = daoCall(
        db,
        ChargerPhotosQuery(2, locationId, this),
        true,
        true
    )

    override suspend fun getPanels(locationId: String): List<PanelEntity> = daoCall(
        db,
        AdminBreakerQueries(locationId, 1),
        true,
        false
    )

    override suspend fun deletePanelsForLocation(locationId: String) {
        daoCall(
            db,
            SemanticsOrQueryFunction1(locationId, 2),
            false,
            true
        )
    }

    override suspend fun getPowerGrid(locationId: String): LocationEntity2? = daoCall(
        db,
        BleScenarioDispatcher(locationId, 5),
        true,
        false
    )

    /**
     * One placeholder is emitted per id, so an empty list yields "IN ()" and the statement text
     * grows with panelIds.size.
     */
    override suspend fun getBreakersForPanels(panelIds: List<String>): List<BreakerEntity> {
        // The SQL text is built before the call because the placeholder count depends on the list
        // size.
        val _stmtSQL = buildString {
            append("SELECT * FROM AdminPowerGridBreakerEntity  WHERE panel_id IN (")
            val _inputSize = panelIds.size
            appendPlaceholders(this, _inputSize)
            append(")")
        }
        return daoCall(
            db,
            ConnectionDispatchFunction(4, _stmtSQL, panelIds),
            true,
            false
        )
    }

    override suspend fun deletePowerGridPanels() {
        daoCall(
            db,
            ScenarioStepDispatcher(18),
            false,
            true
        )
    }

    override suspend fun deletePowerGridChargers() {
        daoCall(
            db,
            AdminPowerGridQueries(21),
            false,
            true
        )
    }

    // Runs the interface's default implementation inside a single transaction.
    override suspend fun cleanUpPowerGrid() {
        performInTransactionSuspending(db) {
            super@AdminDpoConfigurationDaoImpl.cleanUpPowerGrid()
        }
    }

    /**
     * Fills in a caller-built map of panel_id to null; keys with no matching row stay null.
     */
    fun loadPanelsById(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, PanelEntity?>
    ) {
        if (_map.isEmpty()) return
        // Maps larger than 999 keys are split and handled by recursion, so no single IN list binds
        // more than 999 arguments.
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) { _tmpMap ->
                this.loadPanelsById(_connection, _tmpMap)
            }
            return
        }
        val _stmtSQL = buildString {
            append("SELECT `panel_id`,`location_id`,`panel_name`,`dpo_type`,`total_amperage` FROM `AdminPowerGridPanelEntity` WHERE `panel_id` IN (")
            val _inputSize = _map.size
            appendPlaceholders(this, _inputSize)
            append(")")
        }
        // Placeholders are bound in the map's key order, starting at index 1.
        _connection.prepare(_stmtSQL).use { _stmt ->
            var _argIndex = 1
            for (_item: String in _map.keys) {
                _stmt.bindText(_argIndex, _item)
                _argIndex++
            }
            val _keyIndex: Int = getColumnIndex(_stmt, "panel_id")
            // If the key column is missing there is nothing to match on, and the map is left
            // unchanged.
            if (_keyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(_keyIndex)
                // Keys arrive with null values; only requested keys get filled in.
                if (_map.containsKey(_tmpKey)) {
                    val _tmpPanelId: String
                    _tmpPanelId = _stmt.getText(0)
                    val _tmpLocationId: String
                    _tmpLocationId = _stmt.getText(1)
                    val _tmpPanelName: String
                    _tmpPanelName = _stmt.getText(2)
                    val _tmpDpoType: String
                    _tmpDpoType = _stmt.getText(3)
                    val _tmpPanelPk: Int
                    // The panel's total_amperage column is read into the entity's panelPk field,
                    // the same field the panel insert adapter writes back to total_amperage.
                    _tmpPanelPk = _stmt.getLong(4).toInt()
                    val _item_1: PanelEntity = PanelEntity(_tmpPanelPk, _tmpPanelId, _tmpLocationId, _tmpPanelName, _tmpDpoType)
                    _map.put(_tmpKey, _item_1)
                }
            }
        }
    }

    /**
     * Appends the breakers of each requested panel to that panel's list, together with each
     * breaker's chargers, which are loaded first.
     */
    fun loadBreakersForPanels(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, MutableList<BreakerOnlyDataModel>>
    ) {
        if (_map.isEmpty()) return
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) { _tmpMap ->
                this.loadBreakersForPanels(_connection, _tmpMap)
            }
            return
        }
        val _stmtSQL = buildString {
            append("SELECT `breaker_id`,`panel_id`,`breaker_name`,`total_amperage` FROM `AdminPowerGridBreakerEntity` WHERE `panel_id` IN (")
            val _inputSize = _map.size
            appendPlaceholders(this, _inputSize)
            append(")")
        }
        _connection.prepare(_stmtSQL).use { _stmt ->
            var _argIndex = 1
            for (_item: String in _map.keys) {
                _stmt.bindText(_argIndex, _item)
                _argIndex++
            }
            val _keyIndex: Int = getColumnIndex(_stmt, "panel_id")
            if (_keyIndex == -1) {
                return
            }
            // Keyed by breaker_id: column 0 of the select holds breaker_id, not panel_id.
            val _tmpRelationMap: ArrayMap<String, MutableList<ChargerDataModelWithSchedule>> = ArrayMap()
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(0)
                if (!_tmpRelationMap.containsKey(_tmpKey)) {
                    _tmpRelationMap.put(_tmpKey, mutableListOf<ChargerDataModelWithSchedule>())
                }
            }
            // The statement is read twice. The first pass collects breaker ids, the chargers are
            // loaded, then reset rewinds for a second pass that builds the results.
            _stmt.reset()
            this.loadChargersForBreakers(_connection, _tmpRelationMap)
            while (_stmt.step()) {
                val _tmpKey_1: String = _stmt.getText(_keyIndex)
                val _tmpRelation: MutableList<BreakerOnlyDataModel>? = _map.get(_tmpKey_1)
                if (_tmpRelation != null) {
                    val _tmp_1: BreakerEntity
                    val _tmpBreakerId: String
                    _tmpBreakerId = _stmt.getText(0)
                    val _tmpPanelId: String
                    _tmpPanelId = _stmt.getText(1)
                    val _tmpBreakerName: String
                    _tmpBreakerName = _stmt.getText(2)
                    val _tmpBreakerIndex: Int
                    // The total_amperage column is read into the entity's breakerIndex field.
                    _tmpBreakerIndex = _stmt.getLong(3).toInt()
                    _tmp_1 = BreakerEntity(_tmpBreakerId, _tmpPanelId, _tmpBreakerName, _tmpBreakerIndex)
                    // getValue cannot fail here, because the first pass put every breaker_id
                    // returned by this statement into the map.
                    val _tmpChargers: MutableList<ChargerDataModelWithSchedule> = _tmpRelationMap.getValue(_stmt.getText(0))
                    val _item_1: BreakerOnlyDataModel = BreakerOnlyDataModel(_tmp_1, _tmpChargers)
                    _tmpRelation.add(_item_1)
                }
            }
        }
    }

    /**
     * Appends chargers, each paired with its schedule, to the list of its breaker.
     */
    fun loadChargersForBreakers(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, MutableList<ChargerDataModelWithSchedule>>
    ) {
        if (_map.isEmpty()) return
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) { _tmpMap ->
                this.loadChargersForBreakers(_connection, _tmpMap)
            }
            return
        }
        val _stmtSQL = buildString {
            append("SELECT `device_id`,`breaker_id`,`max_output`,`dpo_config` FROM `AdminPowerGridChargerEntity` WHERE `breaker_id` IN (")
            val _inputSize = _map.size
            appendPlaceholders(this, _inputSize)
            append(")")
        }
        _connection.prepare(_stmtSQL).use { _stmt ->
            var _argIndex = 1
            for (_item: String in _map.keys) {
                _stmt.bindText(_argIndex, _item)
                _argIndex++
            }
            val _keyIndex: Int = getColumnIndex(_stmt, "breaker_id")
            if (_keyIndex == -1) {
                return
            }
            // Every device_id starts with a null schedule, so a charger with no schedule row keeps
            // null.
            val _tmpRelationMap: ArrayMap<String, UserScheduleForChargerEntity?> = ArrayMap()
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(0)
                _tmpRelationMap.put(_tmpKey, null)
            }
            _stmt.reset()
            this.loadSchedulesForChargers(_connection, _tmpRelationMap)
            while (_stmt.step()) {
                val _tmpKey_1: String = _stmt.getText(_keyIndex)
                val _tmpRelation: MutableList<ChargerDataModelWithSchedule>? = _map.get(_tmpKey_1)
                if (_tmpRelation != null) {
                    val _tmpDeviceId: String
                    _tmpDeviceId = _stmt.getText(0)
                    val _tmpBreakerId: String
                    _tmpBreakerId = _stmt.getText(1)
                    val _tmpSlotNumber: Int?
                    if (_stmt.isNull(2)) {
                        _tmpSlotNumber = null
                    } else {
                        _tmpSlotNumber = _stmt.getLong(2).toInt()
                    }
                    val _tmpChargerName: String?
                    if (_stmt.isNull(3)) {
                        _tmpChargerName = null
                    } else {
                        _tmpChargerName = _stmt.getText(3)
                    }
                    val _item: AdminPowerGridChargerEntity = AdminPowerGridChargerEntity(_tmpDeviceId, _tmpBreakerId, _tmpChargerName, _tmpSlotNumber)
                    val _tmpSchedules: UserScheduleForChargerEntity? = _tmpRelationMap.get(_stmt.getText(0))
                    val _item_1: ChargerDataModelWithSchedule = ChargerDataModelWithSchedule(_item, _tmpSchedules)
                    _tmpRelation.add(_item_1)
                }
            }
        }
    }

    /**
     * Replaces each charger_id's null entry with its schedule row. If more than one row exists for
     * a charger, the last row stepped wins.
     */
    fun loadSchedulesForChargers(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, UserScheduleForChargerEntity?>
    ) {
        if (_map.isEmpty()) return
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) { _tmpMap ->
                this.loadSchedulesForChargers(_connection, _tmpMap)
            }
            return
        }
        val _stmtSQL = buildString {
            append("SELECT `pk`,`user_id`,`charger_id`,`issued_at`,`location_name`,`charger_name`,`schedule`,`access_type`,`renvoTra`,`isFreeCharge`,`renvoTraEnabledFrom`,`renvoTraEnabledTo`,`maxRenvoTra`,`renvoTraGracePeriod`,`renvoTraDisabled`,`timezone`,`sessionFee`,`sessionFeeGracePeriod` FROM `UserScheduleForCharger` WHERE `charger_id` IN (")
            val _inputSize = _map.size
            appendPlaceholders(this, _inputSize)
            append(")")
        }
        _connection.prepare(_stmtSQL).use { _stmt ->
            var _argIndex = 1
            for (_item: String in _map.keys) {
                _stmt.bindText(_argIndex, _item)
                _argIndex++
            }
            val _keyIndex: Int = getColumnIndex(_stmt, "charger_id")
            if (_keyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(_keyIndex)
                // Keys arrive with null values; only requested keys get filled in.
                if (_map.containsKey(_tmpKey)) {
                    val _tmpPk: Int
                    _tmpPk = _stmt.getLong(0).toInt()
                    val _tmpUserId: String
                    _tmpUserId = _stmt.getText(1)
                    val _tmpChargerId: String
                    _tmpChargerId = _stmt.getText(2)
                    val _tmpIssuedAt: Long
                    _tmpIssuedAt = _stmt.getLong(3)
                    val _tmpLocationName: String?
                    if (_stmt.isNull(4)) {
                        _tmpLocationName = null
                    } else {
                        _tmpLocationName = _stmt.getText(4)
                    }
                    val _tmpChargerName: String?
                    if (_stmt.isNull(5)) {
                        _tmpChargerName = null
                    } else {
                        _tmpChargerName = _stmt.getText(5)
                    }
                    val _tmpSchedule: ByteArray?
                    if (_stmt.isNull(6)) {
                        _tmpSchedule = null
                    } else {
                        _tmpSchedule = _stmt.getBlob(6)
                    }
                    val _tmpAccessType: ChargerAccessType
                    // An access_type value outside the three known names throws and fails the
                    // whole load.
                    _tmpAccessType = __shareStatus_stringToEnum(_stmt.getText(7))
                    val _tmpRenvoTra: Double
                    _tmpRenvoTra = _stmt.getDouble(8)
                    val _tmpIsFreeCharge: Boolean
                    // SQLite has no boolean type, so a stored 0 means false and any other integer
                    // means true.
                    _tmpIsFreeCharge = _stmt.getLong(9).toInt() != 0
                    val _tmpRenvoTraEnabledFrom: Int?
                    if (_stmt.isNull(10)) {
                        _tmpRenvoTraEnabledFrom = null
                    } else {
                        _tmpRenvoTraEnabledFrom = _stmt.getLong(10).toInt()
                    }
                    val _tmpRenvoTraEnabledTo: Int?
                    if (_stmt.isNull(11)) {
                        _tmpRenvoTraEnabledTo = null
                    } else {
                        _tmpRenvoTraEnabledTo = _stmt.getLong(11).toInt()
                    }
                    val _tmpMaxRenvoTra: Double?
                    if (_stmt.isNull(12)) {
                        _tmpMaxRenvoTra = null
                    } else {
                        _tmpMaxRenvoTra = _stmt.getDouble(12)
                    }
                    val _tmpRenvoTraGracePeriod: Double?
                    if (_stmt.isNull(13)) {
                        _tmpRenvoTraGracePeriod = null
                    } else {
                        _tmpRenvoTraGracePeriod = _stmt.getDouble(13)
                    }
                    val _tmp: Int?
                    if (_stmt.isNull(14)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(14).toInt()
                    }
                    // A null column stays null instead of becoming false, so "not set" stays
                    // distinct from "not disabled".
                    val _tmpRenvoTraDisabled: Boolean? = _tmp?.let { it != 0 }
                    val _tmpTimezone: String?
                    if (_stmt.isNull(15)) {
                        _tmpTimezone = null
                    } else {
                        _tmpTimezone = _stmt.getText(15)
                    }
                    val _tmpSessionFee: Double
                    _tmpSessionFee = _stmt.getDouble(16)
                    val _tmpSessionFeeGracePeriod: Double
                    _tmpSessionFeeGracePeriod = _stmt.getDouble(17)
                    val _item_1: UserScheduleForChargerEntity = UserScheduleForChargerEntity(
                        _tmpPk,
                        _tmpUserId,
                        _tmpChargerId,
                        _tmpIssuedAt,
                        _tmpLocationName,
                        _tmpChargerName,
                        _tmpSchedule,
                        _tmpAccessType,
                        _tmpRenvoTra,
                        _tmpIsFreeCharge,
                        _tmpRenvoTraEnabledFrom,
                        _tmpRenvoTraEnabledTo,
                        _tmpMaxRenvoTra,
                        _tmpRenvoTraGracePeriod,
                        _tmpRenvoTraDisabled,
                        _tmpTimezone,
                        _tmpSessionFee,
                        _tmpSessionFeeGracePeriod
                    )
                    _map.put(_tmpKey, _item_1)
                }
            }
        }
    }

    /** Runs [block] on a connection; the flags are (isReadOnly, inTransaction). */
    private suspend fun <R> daoCall(db: RoomDatabase, block: (SQLiteConnection) -> R, isReadOnly: Boolean, inTransaction: Boolean): R =
        performSuspending(db, isReadOnly, inTransaction, block)

    companion object {
        /**
         * Maps stored names to ChargerAccessType exactly and with case sensitivity; an unknown
         * value throws IllegalArgumentException.
         */
        fun __shareStatus_stringToEnum(_value: String): ChargerAccessType = when (_value) {
            "SHARE_OPEN" -> ChargerAccessType.SHARE_OPEN
            "SHARE_CLOSED" -> ChargerAccessType.SHARE_CLOSED
            "ASSIGNED" -> ChargerAccessType.ASSIGNED
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }
}
