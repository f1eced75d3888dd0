package app.data.dao

import B3.C_2
import B3.g_2
import M3.c_2
import app.model.ChargerAccessType
import app.model.MissingLedgersEntity
import admin.ScenarioStepMapper
import app.callbacks3.DispatchingFunction1
import app.dpo.AdminCleanupAction
import lambdas.KeyedFunction
import io.sentry.config.b_2

// Room-style implementation of ScheduleDao backed by the MissingLedgersFromServer table.
class MissingLedgersDao(db: C_2) : ScheduleDao {
    val db: C_2
    val __insertAdapterOfMissingLedgersEntity: g_2<MissingLedgersEntity>

    init {
        this.db = db
        this.__insertAdapterOfMissingLedgersEntity = object : g_2<MissingLedgersEntity>() {
            // The conflict clause makes a save for an existing pk overwrite that row instead of
            // failing.
            override fun b0(): String {
                return "INSERT OR REPLACE INTO `MissingLedgersFromServer` (`pk`,`charger_id`,`missing_sessions`,`access_type`) VALUES (?,?,?,?)"
            }

            // Binding indexes are 1-based and follow the column order of the statement above.
            override fun a0(statement: c_2, entity: MissingLedgersEntity) {
                statement.j(1, entity.pk)
                statement.d0(2, entity.chargerId)
                val missingSessions = entity.missingSessions
                // A null missingSessions is bound as SQL NULL rather than skipped.
                if (missingSessions == null) {
                    statement.n(3)
                } else {
                    statement.k(3, missingSessions)
                }
                val accessType = entity.accessType
                statement.d0(4, accessTypeToString(accessType))
            }
        }
    }

    /**
     * Stored text must match the names accepted by stringToAccessType, or reading the row back
     * throws.
     */
    private fun accessTypeToString(chargerAccessType: ChargerAccessType): String {
        return when (chargerAccessType) {
            ChargerAccessType.SHARE_OPEN -> "SHARE_OPEN"
            ChargerAccessType.SHARE_CLOSED -> "SHARE_CLOSED"
            ChargerAccessType.ASSIGNED -> "ASSIGNED"
        }
    }

    /**
     * Inverse of accessTypeToString; any other text, including an empty string, throws
     * IllegalArgumentException.
     */
    public fun stringToAccessType(str: String): ChargerAccessType {
        val accessType: ChargerAccessType?
        if (str == "SHARE_OPEN") {
            accessType = ChargerAccessType.SHARE_OPEN
        } else if (str == "SHARE_CLOSED") {
            accessType = ChargerAccessType.SHARE_CLOSED
        } else if (str == "ASSIGNED") {
            accessType = ChargerAccessType.ASSIGNED
        } else {
            accessType = null
        }
        if (accessType != null) {
            return accessType
        }
        throw IllegalArgumentException("Can't convert value to enum, unknown value: " + str)
    }

    override suspend fun saveSchedule() {
        b_2.q(this.db, ScenarioStepMapper(13), false, true)
    }

    override suspend fun saveSchedules(schedules: List<MissingLedgersEntity>) {
        b_2.q(this.db, DispatchingFunction1(7, this, schedules), false, true)
    }

    override suspend fun getScheduleForCharger(chargerId: String): MissingLedgersEntity? {
        // Runs as a read, unlike the write calls around it.
        return b_2.q(this.db, KeyedFunction(7, chargerId, this), true, false)
    }

    override suspend fun deleteScheduleForCharger(chargerId: String) {
        b_2.q(this.db, AdminCleanupAction(chargerId, 5), false, true)
    }
}
