/*
 * Stores and reads LastKnownLocation rows through a RoomDatabase as the PanelRecordDao
 * implementation. Writes go through an insert adapter whose INSERT OR REPLACE overwrites a row
 * that conflicts on a key. Writes run with isReadOnly false inside a transaction. Reads run
 * read-only without one, select every row and map only the first.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import app.model.LastKnownLocationEntity
import androidx.room.util.performSuspending

class LastKnownLocationDaoImpl(
    val __db: RoomDatabase
) : PanelRecordDao {
    /**
     * Bind positions 1 to 3 must follow the column list in the query: id, latitude, longitude.
     */
    val __insertAdapterOfLastKnownLocationEntity: EntityInsertAdapter<LastKnownLocationEntity> = object : EntityInsertAdapter<LastKnownLocationEntity>() {
        public override fun createQuery(): String = "INSERT OR REPLACE INTO `LastKnownLocation` (`id`,`latitude`,`longitude`) VALUES (?,?,?)"

        public override fun bind(statement: SQLiteStatement, entity: LastKnownLocationEntity) {
            statement.bindLong(1, entity.id)
            statement.bindDouble(2, entity.latitude)
            statement.bindDouble(3, entity.longitude)
        }
    }


    /**
     * The flags are isReadOnly false and inTransaction true, so the insert runs on a writable
     * connection inside a transaction.
     */
    public override suspend fun insertPanelRecord(record: LastKnownLocationEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfLastKnownLocationEntity.insert(_connection, record)
    }

    /**
     * Takes no argument, so it returns the first stored row, or null.
     */
    public override suspend fun getPanelRecords(): LastKnownLocationEntity? = performSuspending(__db, true, false) { _connection ->
        _connection.prepare("SELECT `lastknownlocation`.`id` AS `id`, `lastknownlocation`.`latitude` AS `latitude`, `lastknownlocation`.`longitude` AS `longitude` FROM lastknownlocation").use { _stmt ->
            if (_stmt.step()) LastKnownLocationEntity(_stmt.getDouble(1), _stmt.getDouble(2), _stmt.getLong(0)) else null
        }
    }
}
