package app.data.dao

import admin.ScenarioTaskFunction
import app.callbacks3.DbFunction
import app.model.AdminChargerTestingEntity
import io.sentry.config.b_2
import permissions.ChargerQueryFunction

public class AdminChargerTestingDaoImpl(
    database: B3.C_2
) : AdminChargerTestingDao {
    val database: B3.C_2

    val insertionAdapter: B3.g_2<AdminChargerTestingEntity>

    init {
        this.database = database
        this.insertionAdapter = AdminChargerTestingEntityInsertionAdapter()
    }

    /**
     * Clears and saves through the interface's default body, run inside b_2.p on the database so
     * both steps go through one call.
     */
    override suspend fun clearAllFakeDataSaveFakeData(chargerTesting: ArrayList<AdminChargerTestingEntity>) {
        b_2.p(database) {
            super@AdminChargerTestingDaoImpl.clearAllFakeDataSaveFakeData(chargerTesting)
        }
    }

    override suspend fun getTestingSession(chargerId: String): AdminChargerTestingEntity? {
        // The number passed with the charger id picks which query the shared function class runs.
        val _statement: ChargerQueryFunction = ChargerQueryFunction(chargerId, 2)
        return b_2.q(database, _statement, true, false)
    }

    override suspend fun clearAllFakeData() {
        val _bindBlock: ScenarioTaskFunction =
            ScenarioTaskFunction(18)
        return b_2.q(database, _bindBlock, false, true)
    }

    override suspend fun insertFakeData(chargerTesting: List<AdminChargerTestingEntity>) {
        val _bindBlock: DbFunction =
            DbFunction(8, this, chargerTesting)
        return b_2.q(database, _bindBlock, false, true)
    }

    public class AdminChargerTestingEntityInsertionAdapter : B3.g_2<AdminChargerTestingEntity>() {
        /**
         * nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid; any other id
         * replaces the row with that id.
         */
        public override fun b0(): String = "INSERT OR REPLACE INTO `AdminChargerTestingEntity` (`id`,`timestamp`,`first_time_stamp`,`charger_id`,`command_name`,`command_status`,`payload`,`flow_mode`,`location_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

        /**
         * Indexes follow the column order in b0; reordering either side without the other shifts
         * values into the wrong columns.
         */
        public override fun a0(statement: M3.c_2, entity: AdminChargerTestingEntity) {
            statement.j(1, entity.id)
            statement.j(2, entity.timeStamp)
            statement.j(3, entity.firstTimeStamp)
            statement.d0(4, entity.chargerId)
            statement.d0(5, entity.commandName)
            statement.d0(6, entity.commandStatus)
            statement.d0(7, entity.payload)
            statement.d0(8, entity.flowMode)
            statement.d0(9, entity.locationId)
        }
    }
}
