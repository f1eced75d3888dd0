package app.data.dao

import admin.LedgerHistoryCondition
import app.callbacks2.MultiFunction1
import app.callbacks2.RoomQueryFunction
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

    /**
     * Writes pass false, true to b_2.q and reads pass true, false; keep that pairing when adding
     * methods.
     */
    override suspend fun insertFeeInformation(feeInformation: FeeInformationEntity) {
        val _bindBlock: MultiFunction1 =
            MultiFunction1(7, this, feeInformation)
        return performSuspending(database, false, true, _bindBlock)
    }

    override suspend fun deleteBySessionId(sessionId: String) {
        val _bindBlock: RoomQueryFunction = RoomQueryFunction(sessionId, 3)
        return performSuspending(database, false, true, _bindBlock)
    }

    /**
     * The flow is keyed on the FeeInformationEntity table, so any write to that table re-runs the
     * query and emits again.
     */
    override fun getFeeInformationFlow(): Flow<FeeInformationEntity?> {
        val _block: LedgerHistoryCondition = LedgerHistoryCondition(12)
        return createFlow(
            database,
            false,
            arrayOf("FeeInformationEntity"),
            _block
        )
    }

    public class FeeInformationEntityInsertionAdapter : EntityInsertAdapter<FeeInformationEntity>() {
        /**
         * INSERT OR REPLACE means a second entity with the same key overwrites the first instead
         * of failing.
         */
        public override fun createQuery(): String = "INSERT OR REPLACE INTO `FeeInformationEntity` (`id`,`sessionId`,`fineAmount`) VALUES (?,?,?)"

        public override fun bind(statement: SQLiteStatement, entity: FeeInformationEntity) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindText(2, entity.sessionId)
            // fineAmount goes through bindDouble, the same binder used for the other fractional columns.
            statement.bindDouble(3, entity.fineAmount)
        }
    }
}
