package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import app.model.LastKnownLocationEntity
import app.cyleria.SwitchLambda
import admin.ScenarioRouter
import io.sentry.config.b_2

class LastKnownLocationDaoImpl(
    val __db: RoomDatabase
) : PanelRecordDao {
    val __insertAdapterOfLastKnownLocationEntity: EntityInsertAdapter<LastKnownLocationEntity> = object : EntityInsertAdapter<LastKnownLocationEntity>() {
        public override fun createQuery(): String = "INSERT OR REPLACE INTO `LastKnownLocation` (`id`,`latitude`,`longitude`) VALUES (?,?,?)"

        public override fun bind(statement: SQLiteStatement, entity: LastKnownLocationEntity) {
            statement.bindLong(1, entity.id)
            statement.bindDouble(2, entity.latitude)
            statement.bindDouble(3, entity.longitude)
        }
    }


    /**
     * Writes run with the second flag false and the third true, while reads pass true then false.
     */
    public override suspend fun insertPanelRecord(record: LastKnownLocationEntity): Unit = b_2.q(__db, SwitchLambda(6, this, record), false, true)

    /**
     * Takes no argument, so it returns whatever single row ScenarioRouter(14) selects, or null.
     */
    public override suspend fun getPanelRecords(): LastKnownLocationEntity? = b_2.q(__db, ScenarioRouter(14), true, false)
}
