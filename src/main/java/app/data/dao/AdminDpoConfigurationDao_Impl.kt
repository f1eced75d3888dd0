/*
 * Reads and writes power-grid locations, panels, breakers, chargers and charger photos in Room's
 * SQLite tables with hand-written statements, and assembles them into nested models. Most
 * statements run through exec or query, which bind every argument as text by position and close
 * the statement in finally. Writes run in a write transaction through performSuspending, and
 * nested reads run in a read transaction. Nested reads start at relations or panelsWithBreakers,
 * which fetch panels, breakers and chargers in three queries, group them in memory and attach each
 * charger's stored schedule through storedSchedule. Flow methods re-run the same assembly whenever
 * one of their listed tables changes.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import app.ui.dropdown.BreakerLookup
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model.AdminNewChargerPhotoEntity
import app.model.AdminPowerGridChargerEntity
import app.model.BreakerDataModel
import app.model.BreakerEntity
import app.model.BreakerOnlyDataModel
import app.model.ChargerDataModelWithSchedule
import app.model.LocationEntity2
import app.model.LocationWithPanelsRelation
import app.model.PanelDataModel
import app.model.PanelEntity
import app.model.UserScheduleForChargerEntity
import kotlinx.coroutines.flow.Flow

/**
 * The schedule row the app stored for a charger (its name among them): the row of the last user listed for it when more
 * than one has one, or null when it has none.
 */
internal fun storedSchedule(connection: SQLiteConnection, chargerId: String, schedules: UserSchedulesDaoImpl): UserScheduleForChargerEntity? {
    // There is no ORDER BY, so "last" means last in the order SQLite happens to return the rows.
    val _stmt = connection.prepare("SELECT user_id FROM UserScheduleForCharger WHERE charger_id = ?")
    val userIds = try {
        _stmt.bindText(1, chargerId)
        // The loop collects one user_id per matching row; zero rows leaves the list empty.
        ArrayList<String>().apply { while (_stmt.step()) add(_stmt.getText(0)) }
    } finally {
        // The statement is closed in finally even if binding or stepping throws, before the second
        // query runs.
        _stmt.close()
    }
    // With no rows, lastOrNull gives null and UserScheduleQuery is never run; otherwise only the
    // final user id is queried.
    return userIds.lastOrNull()?.let { UserScheduleQuery(chargerId, it, schedules).invoke(connection) }
}

/**
 * AdminDpoConfigurationDao over the v56 power-grid tables. Column mapping onto the app's models:
 * AdminPowerGridEntity(location_id, version, dpoType, uploaded, addedOn) = LocationEntity2(locationId,
 * sortOrder, dpoType, isActive, updatedAt); AdminPowerGridPanelEntity(panel_id, location_id, panel_name,
 * dpo_type, total_amperage) = PanelEntity(panelPk = total_amperage, ...); AdminPowerGridBreakerEntity
 * (breaker_id, panel_id, breaker_name, total_amperage) = BreakerEntity(breakerIndex = total_amperage);
 * AdminPowerGridChargerEntity(device_id, breaker_id, max_output, dpo_config) =
 * AdminPowerGridChargerEntity(chargerName = dpo_config, slotNumber = max_output);
 * AdminNewChargerPhotoEntity(charger_id, photo_path, location_id).
 */
class AdminDpoConfigurationDaoImpl(
    val db: RoomDatabase
) : AdminDpoConfigurationDao {

    /**
     * Runs one write statement with args bound as text to ?1, ?2 and so on, in order; it takes no
     * arguments for a full-table DELETE.
     */
    private suspend fun exec(sql: String, vararg args: String) {
        // The flags mean not read-only and in a transaction, so each exec call commits as its own
        // write transaction.
        performSuspending(db, false, true) { _connection ->
            val _stmt = _connection.prepare(sql)
            try {
                args.forEachIndexed { i, a -> _stmt.bindText(i + 1, a) }
                // A single step is enough for UPDATE or DELETE, because they return no rows.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Runs a SELECT on a connection the caller already holds, binding args as text, and maps each
     * row through row into a list that is empty when nothing matches.
     */
    private fun <T> query(connection: SQLiteConnection, sql: String, args: List<String>, row: (SQLiteStatement) -> T): List<T> {
        val _stmt = connection.prepare(sql)
        try {
            args.forEachIndexed { i, a -> _stmt.bindText(i + 1, a) }
            val _result = ArrayList<T>()
            // step returns false after the last row, which ends the loop.
            while (_stmt.step()) _result.add(row(_stmt))
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Builds the placeholder list for an IN clause: size 3 gives "?,?,?" and size 0 gives an empty
     * string.
     */
    private fun inList(size: Int): String = List(size) { "?" }.joinToString(",")

    /**
     * The row mappers read columns by index, so they depend on the column order of the SELECT
     * constants below.
     */
    private val photoRow: (SQLiteStatement) -> AdminNewChargerPhotoEntity = { s ->
        AdminNewChargerPhotoEntity(s.getText(0), s.getText(1), s.getText(2))
    }
    /**
     * version becomes the Int sortOrder, and any non-zero uploaded value maps to true.
     */
    private val locationRow: (SQLiteStatement) -> LocationEntity2 = { s ->
        LocationEntity2(s.getText(0), s.getLong(1).toInt(), s.getText(2), s.getLong(3) != 0L, s.getLong(4))
    }
    /**
     * total_amperage (column 4) is passed as PanelEntity's first constructor argument, ahead of
     * the four text columns.
     */
    private val panelRow: (SQLiteStatement) -> PanelEntity = { s ->
        PanelEntity(s.getLong(4).toInt(), s.getText(0), s.getText(1), s.getText(2), s.getText(3))
    }
    /**
     * total_amperage (column 3) fills breakerIndex.
     */
    private val breakerRow: (SQLiteStatement) -> BreakerEntity = { s ->
        BreakerEntity(s.getText(0), s.getText(1), s.getText(2), s.getLong(3).toInt())
    }
    /**
     * The constructor takes dpo_config (column 3) before max_output (column 2), and NULL in either
     * column becomes a Kotlin null.
     */
    private val chargerRow: (SQLiteStatement) -> AdminPowerGridChargerEntity = { s ->
        AdminPowerGridChargerEntity(s.getText(0), s.getText(1), if (s.isNull(3)) null else s.getText(3), if (s.isNull(2)) null else s.getLong(2).toInt())
    }

    /**
     * Each constant ends at its FROM, so callers append a WHERE or LIMIT clause directly after it.
     */
    private val PHOTO = "SELECT `charger_id`,`photo_path`,`location_id` FROM `AdminNewChargerPhotoEntity`"
    private val LOCATION = "SELECT `location_id`,`version`,`dpoType`,`uploaded`,`addedOn` FROM `AdminPowerGridEntity`"
    private val PANEL = "SELECT `panel_id`,`location_id`,`panel_name`,`dpo_type`,`total_amperage` FROM `AdminPowerGridPanelEntity`"
    private val BREAKER = "SELECT `breaker_id`,`panel_id`,`breaker_name`,`total_amperage` FROM `AdminPowerGridBreakerEntity`"
    private val CHARGER = "SELECT `device_id`,`breaker_id`,`max_output`,`dpo_config` FROM `AdminPowerGridChargerEntity`"

    /** Panels of a location with their breakers and each breaker's chargers, each with its schedule. */
    private fun panelsWithBreakers(connection: SQLiteConnection, locationId: String): List<PanelDataModel> {
        // Step one: all panel rows of the location.
        val panels = query(connection, "$PANEL WHERE location_id = ?", listOf(locationId), panelRow)
        // An empty panel list skips the breaker query, and the breaker list then stays empty.
        val breakers = if (panels.isEmpty()) emptyList() else
            query(connection, "$BREAKER WHERE panel_id IN (${inList(panels.size)})", panels.map { it.panelId }, breakerRow)
        // Breakers of all those panels are fetched in one IN query, so the chargers of every
        // breaker also come back in one query.
        val chargers = if (breakers.isEmpty()) emptyList() else
            query(connection, "$CHARGER WHERE breaker_id IN (${inList(breakers.size)})", breakers.map { it.breakerId }, chargerRow)
        // Grouping happens in memory by matching ids: with 2 panels, 5 breakers and 8 chargers, it
        // takes three queries plus the schedule lookups for the 8 chargers. A panel without
        // breakers gets an empty list.
        return panels.map { panel ->
            PanelDataModel(panel, breakers.filter { it.panelId == panel.panelId }.map { breaker ->
                BreakerOnlyDataModel(breaker, chargers.filter { it.breakerId == breaker.breakerId }.map { withSchedule(connection, it) })
            })
        }
    }

    /** Reads the schedule rows (UserScheduleQuery takes it for their access type). */
    private val schedules = UserSchedulesDaoImpl(db)

    /** The charger with the schedule row the app stored for it (storedSchedule). */
    private fun withSchedule(connection: SQLiteConnection, charger: AdminPowerGridChargerEntity) =
        ChargerDataModelWithSchedule(charger, storedSchedule(connection, charger.deviceId, schedules))

    /**
     * where is pasted after the location SELECT ("" selects all locations), and each location
     * found then runs its own panelsWithBreakers.
     */
    private fun relations(connection: SQLiteConnection, where: String, args: List<String>): List<LocationWithPanelsRelation> =
        query(connection, "$LOCATION $where", args, locationRow).map { LocationWithPanelsRelation(it, panelsWithBreakers(connection, it.locationId)) }

    /**
     * Read-only and outside a transaction, because it is a single flat query.
     */
    override suspend fun getChargerPhotos(locationId: String): List<AdminNewChargerPhotoEntity> =
        performSuspending(db, true, false) { query(it, "$PHOTO WHERE location_id = ?", listOf(locationId), photoRow) }

    override suspend fun deleteChargerPhoto(photoId: String) =
        exec("DELETE FROM AdminNewChargerPhotoEntity WHERE charger_id = ?", photoId)

    override suspend fun deleteChargerPhotos(chargerId: String) =
        exec("DELETE FROM AdminNewChargerPhotoEntity WHERE charger_id = ?", chargerId)

    override suspend fun getPhotoByCharger(chargerId: String): AdminNewChargerPhotoEntity? =
        performSuspending(db, true, false) { query(it, "$PHOTO WHERE charger_id = ? LIMIT 1", listOf(chargerId), photoRow).firstOrNull() }

    /**
     * The read transaction keeps the location, panel, breaker, charger and schedule queries on one
     * consistent snapshot.
     */
    override suspend fun getLedgers(locationId: String): List<LocationWithPanelsRelation> =
        performSuspending(db, true, true) { relations(it, "WHERE location_id = ?", listOf(locationId)) }

    /**
     * Re-emits when charger, breaker, panel or schedule rows change. AdminPowerGridEntity is not
     * watched, since panelsWithBreakers does not read it.
     */
    override fun observeLedgers(locationId: String): Flow<List<PanelDataModel>> =
        createFlow(db, true, arrayOf("AdminPowerGridChargerEntity", "AdminPowerGridBreakerEntity", "AdminPowerGridPanelEntity", "UserScheduleForCharger")) {
            panelsWithBreakers(it, locationId)
        }

    /**
     * INSERT OR REPLACE overwrites a row with the same key instead of failing, and isActive is
     * stored as 1 or 0.
     */
    override suspend fun insertLedger(location: LocationEntity2) {
        performSuspending(db, false, true) { _connection ->
            val _stmt = _connection.prepare("INSERT OR REPLACE INTO `AdminPowerGridEntity` (`location_id`,`version`,`dpoType`,`uploaded`,`addedOn`) VALUES (?,?,?,?,?)")
            try {
                _stmt.bindText(1, location.locationId)
                _stmt.bindLong(2, location.sortOrder.toLong())
                _stmt.bindText(3, location.dpoType)
                _stmt.bindLong(4, if (location.isActive) 1L else 0L)
                _stmt.bindLong(5, location.updatedAt)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteLedger(locationId: String) =
        exec("DELETE FROM AdminPowerGridEntity WHERE location_id = ?", locationId)

    /**
     * Returns null when no location row matches.
     */
    override suspend fun getDpoConfiguration(locationId: String): LocationWithPanelsRelation? =
        performSuspending(db, true, true) { relations(it, "WHERE location_id = ? LIMIT 1", listOf(locationId)).firstOrNull() }

    /**
     * Unlike observeLedgers, this watches AdminPowerGridEntity too, and it emits null while the
     * location row is absent.
     */
    override fun observeDpoConfiguration(locationId: String): Flow<LocationWithPanelsRelation?> =
        createFlow(db, true, arrayOf("AdminPowerGridEntity", "AdminPowerGridChargerEntity", "AdminPowerGridPanelEntity", "AdminPowerGridBreakerEntity", "UserScheduleForCharger")) {
            relations(it, "WHERE location_id = ? LIMIT 1", listOf(locationId)).firstOrNull()
        }

    /**
     * The empty where clause loads every location, with its full nested tree; no rows gives an
     * empty list, not null.
     */
    override suspend fun getAllPowerGrids(): List<LocationWithPanelsRelation> =
        performSuspending(db, true, true) { relations(it, "", emptyList()) }

    /**
     * Delegates with the same argument, so it behaves exactly like getDpoConfiguration.
     */
    override suspend fun getDpoConfigurationByCharger(locationId: String): LocationWithPanelsRelation? =
        getDpoConfiguration(locationId)

    /**
     * Writes a panel row and stores panelPk in the total_amperage column.
     */
    override suspend fun insertDpoConfiguration(proxy: PanelEntity) {
        performSuspending(db, false, true) { _connection ->
            val _stmt = _connection.prepare("INSERT OR REPLACE INTO `AdminPowerGridPanelEntity` (`panel_id`,`location_id`,`panel_name`,`dpo_type`,`total_amperage`) VALUES (?,?,?,?,?)")
            try {
                _stmt.bindText(1, proxy.panelId)
                _stmt.bindText(2, proxy.locationId)
                _stmt.bindText(3, proxy.panelName)
                _stmt.bindText(4, proxy.dpoType)
                _stmt.bindLong(5, proxy.panelPk.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /** Stores a charger's DPO configuration (its caller passes the config, then the device id). */
    override suspend fun updateDpoConfiguration(locationId: String, proxyId: String) =
        exec("UPDATE AdminPowerGridChargerEntity SET dpo_config = ? WHERE device_id = ?", locationId, proxyId)

    /**
     * BreakerLookup's result is cast to BreakerEntity?, so a null result passes through as null.
     */
    override suspend fun getBreakerByName(panelId: String, breakerName: String): BreakerEntity? =
        performSuspending(db, true, false) { BreakerLookup(panelId, breakerName, 1).invoke(it) as BreakerEntity? }

    /**
     * LOWER on both sides makes the match case-insensitive, so "Main" finds "main"; only the first
     * match is returned.
     */
    override suspend fun getPanelByName(locationId: String, panelName: String): PanelEntity? =
        performSuspending(db, true, false) { query(it, "$PANEL WHERE location_id = ? AND LOWER(panel_name) = LOWER(?) LIMIT 1", listOf(locationId, panelName), panelRow).firstOrNull() }

    /**
     * Writes a charger row: slotNumber goes to max_output and chargerName to dpo_config.
     */
    override suspend fun insertPanel(panel: AdminPowerGridChargerEntity) {
        performSuspending(db, false, true) { _connection ->
            val _stmt = _connection.prepare("INSERT OR REPLACE INTO `AdminPowerGridChargerEntity` (`device_id`,`breaker_id`,`max_output`,`dpo_config`) VALUES (?,?,?,?)")
            try {
                _stmt.bindText(1, panel.deviceId)
                _stmt.bindText(2, panel.breakerId)
                val slot = panel.slotNumber
                // A null is bound as SQL NULL, which chargerRow reads back as null.
                if (slot == null) _stmt.bindNull(3) else _stmt.bindLong(3, slot.toLong())
                val config = panel.chargerName
                if (config == null) _stmt.bindNull(4) else _stmt.bindText(4, config)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /** Breaker rows (merged-lambda callers insert through it too). */
    val breakerInsertionAdapter: EntityInsertAdapter<BreakerEntity> = object : EntityInsertAdapter<BreakerEntity>() {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `AdminPowerGridBreakerEntity` (`breaker_id`,`panel_id`,`breaker_name`,`total_amperage`) VALUES (?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: BreakerEntity) {
            statement.bindText(1, entity.breakerId)
            statement.bindText(2, entity.panelId)
            statement.bindText(3, entity.breakerName)
            statement.bindLong(4, entity.breakerIndex.toLong())
        }
    }

    /**
     * EntityInsertAdapter.insert prepares createQuery's SQL on the connection, calls bind and
     * steps it, all inside this write transaction.
     */
    override suspend fun insertBreaker(breaker: BreakerEntity) {
        performSuspending(db, false, true) { _connection -> breakerInsertionAdapter.insert(_connection, breaker) }
    }

    override suspend fun getChargerById(deviceId: String): AdminPowerGridChargerEntity? =
        performSuspending(db, true, false) { query(it, "$CHARGER WHERE device_id = ? LIMIT 1", listOf(deviceId), chargerRow).firstOrNull() }

    /**
     * The same nested panel tree as observeLedgers, read once in a read transaction.
     */
    override suspend fun getPowerGridPanels(locationId: String): List<PanelDataModel> =
        performSuspending(db, true, true) { panelsWithBreakers(it, locationId) }

    /**
     * Panel rows only, without breakers or chargers.
     */
    override suspend fun getPanels(locationId: String): List<PanelEntity> =
        performSuspending(db, true, false) { query(it, "$PANEL WHERE location_id = ?", listOf(locationId), panelRow) }

    override suspend fun deletePanelsForLocation(locationId: String) =
        exec("DELETE FROM AdminPowerGridPanelEntity WHERE location_id = ?", locationId)

    override suspend fun getPowerGrid(locationId: String): LocationEntity2? =
        performSuspending(db, true, false) { query(it, "$LOCATION WHERE location_id = ? LIMIT 1", listOf(locationId), locationRow).firstOrNull() }

    /**
     * One placeholder per id; the list is bound in order, each id as text.
     */
    override suspend fun getBreakersForPanels(panelIds: List<String>): List<BreakerEntity> =
        performSuspending(db, true, false) { query(it, "$BREAKER WHERE panel_id IN (${inList(panelIds.size)})", panelIds, breakerRow) }

    /**
     * Plain charger rows, without the schedule that withSchedule attaches.
     */
    override suspend fun getChargersForBreaker(breakerId: String): List<AdminPowerGridChargerEntity> =
        performSuspending(db, true, false) { query(it, "$CHARGER WHERE breaker_id = ?", listOf(breakerId), chargerRow) }

    /**
     * Single-table flat query, so no transaction and only panel changes trigger a new emission.
     */
    override fun observePanels(locationId: String): Flow<List<PanelEntity>> =
        createFlow(db, false, arrayOf("AdminPowerGridPanelEntity")) {
            query(it, "$PANEL WHERE location_id = ?", listOf(locationId), panelRow)
        }

    override fun observeBreakers(locationId: String): Flow<List<BreakerDataModel>> =
        createFlow(db, true, arrayOf("AdminPowerGridChargerEntity", "AdminPowerGridBreakerEntity", "AdminPowerGridPanelEntity", "UserScheduleForCharger")) {
            // Flattens the panel tree into one BreakerDataModel per breaker, each carrying its
            // panel's entity; a null breakers list counts as empty.
            panelsWithBreakers(it, locationId).flatMap { panel ->
                panel.breakers.orEmpty().map { BreakerDataModel(it.breakerEntity, it.chargers, panel.panelEntity) }
            }
        }

    /** The breaker with its chargers and its panel. */
    override suspend fun getBreakerData(breakerId: String): BreakerDataModel =
        performSuspending(db, true, true) { connection -> breakerData(connection, breakerId) }

    /**
     * first() throws NoSuchElementException when the breaker id, or the panel it points to, has no
     * row.
     */
    internal fun breakerData(connection: SQLiteConnection, breakerId: String): BreakerDataModel {
        val breaker = query(connection, "$BREAKER WHERE breaker_id = ? LIMIT 1", listOf(breakerId), breakerRow).first()
        val panel = query(connection, "$PANEL WHERE panel_id = ? LIMIT 1", listOf(breaker.panelId), panelRow).first()
        // Chargers are matched by breaker_id and then given their schedules.
        val chargers = query(connection, "$CHARGER WHERE breaker_id = ?", listOf(breakerId), chargerRow)
        return BreakerDataModel(breaker, chargers.map { withSchedule(connection, it) }, panel)
    }

    /** Breakers with a charger that is a node of the mesh network, each with its chargers and panel. */
    override suspend fun getBreakerGroups(networkId: String): List<BreakerDataModel> =
        performSuspending(db, true, true) { connection ->
            query(connection, "SELECT DISTINCT c.breaker_id FROM AdminPowerGridChargerEntity c JOIN AdminMeshNetworkNodeEntity n ON n.device_id = c.device_id WHERE n.network_id = ?",
                listOf(networkId)) { s -> s.getText(0) }.map { breakerData(connection, it) }
        }

    /** Breakers of the location none of whose chargers is a node of a mesh network yet. */
    override suspend fun getUnassignedBreakerIds(locationId: String): List<String> =
        performSuspending(db, true, false) {
            // The NOT EXISTS checks nodes of any network, not one in particular. A breaker with no
            // chargers at all has nothing to match, so it is listed.
            query(it, "SELECT b.breaker_id FROM AdminPowerGridBreakerEntity b JOIN AdminPowerGridPanelEntity p ON p.panel_id = b.panel_id " +
                "WHERE p.location_id = ? AND NOT EXISTS (SELECT 1 FROM AdminPowerGridChargerEntity c JOIN AdminMeshNetworkNodeEntity n ON n.device_id = c.device_id WHERE c.breaker_id = b.breaker_id)",
                listOf(locationId)) { s -> s.getText(0) }
        }

    override suspend fun deleteChargersForBreaker(breakerId: String) =
        exec("DELETE FROM AdminPowerGridChargerEntity WHERE breaker_id = ?", breakerId)

    override suspend fun deleteBreakersForPanel(panelId: String) =
        exec("DELETE FROM AdminPowerGridBreakerEntity WHERE panel_id = ?", panelId)

    override suspend fun deleteBreaker(breakerId: String) =
        exec("DELETE FROM AdminPowerGridBreakerEntity WHERE breaker_id = ?", breakerId)

    override suspend fun deleteCharger(deviceId: String) =
        exec("DELETE FROM AdminPowerGridChargerEntity WHERE device_id = ?", deviceId)

    /**
     * Passing no args deletes every panel row; deletePowerGridChargers does the same for chargers.
     */
    override suspend fun deletePowerGridPanels() = exec("DELETE FROM AdminPowerGridPanelEntity")

    override suspend fun deletePowerGridChargers() = exec("DELETE FROM AdminPowerGridChargerEntity")

    /**
     * Runs the interface's default cleanUpPowerGrid body in one Room transaction, so its steps
     * commit together or, if one throws, roll back together.
     */
    override suspend fun cleanUpPowerGrid() = performInTransactionSuspending(db) {
        super@AdminDpoConfigurationDaoImpl.cleanUpPowerGrid()
    }
}
