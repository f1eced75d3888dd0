/*
 * Stores fee information rows in FeeInformationEntity and implements SetupDao with them. Writes
 * run through Room's performSuspending on a writable connection. The read side is a Flow built by
 * createFlow that re-runs its query whenever the FeeInformationEntity table changes, emitting the
 * row whose sessionId sorts first, or null when the table is empty.
 */
package app.data.dao

import app.model.FeeInformationEntity
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

public class FeeInformationDaoImpl(
    database: RoomDatabase
) : SetupDao {
    val database: RoomDatabase

    val insertionAdapter: EntityInsertAdapter<FeeInformationEntity>

    init {
        this.database = database
        this.insertionAdapter = FeeInformationEntityInsertionAdapter()
    }

    override suspend fun insertFeeInformation(feeInformation: FeeInformationEntity) {
        // Replaces any existing row with the same id; the id is bound as given, so an id of 0 is
        // stored as 0.
        return performSuspending(database, false, true) { insertionAdapter.insert(it, feeInformation) }
    }

    override suspend fun deleteBySessionId(sessionId: String) {
        return performSuspending(database, false, true) { _connection ->
            val _stmt = _connection.prepare("DELETE FROM FeeInformationEntity WHERE sessionId = ?")
            try {
                _stmt.bindText(1, sessionId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override fun getFeeInformationFlow(): Flow<FeeInformationEntity?> {
        // The table-name array ties invalidation to this query, so only writes to
        // FeeInformationEntity cause a new emission.
        return createFlow(database, false, arrayOf("FeeInformationEntity")) { _connection ->
            val _stmt = _connection.prepare("SELECT `id`, `sessionId`, `fineAmount` FROM FeeInformationEntity order by sessionId ASC")
            // Columns are read by position in the SELECT list: 0 is id, 1 is sessionId, 2 is
            // fineAmount.
            try {
                // The constructor takes sessionId first and id second.
                if (_stmt.step()) FeeInformationEntity(_stmt.getText(1), _stmt.getLong(0).toInt(), _stmt.getDouble(2)) else null
            } finally {
                _stmt.close()
            }
        }
    }

    public class FeeInformationEntityInsertionAdapter : EntityInsertAdapter<FeeInformationEntity>() {
        public override fun createQuery(): String = "INSERT OR REPLACE INTO `FeeInformationEntity` (`id`,`sessionId`,`fineAmount`) VALUES (?,?,?)"

        public override fun bind(statement: SQLiteStatement, entity: FeeInformationEntity) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindText(2, entity.sessionId)
            // fineAmount goes through bindDouble, the same binder used for the other fractional columns.
            statement.bindDouble(3, entity.fineAmount)
        }
    }
}
