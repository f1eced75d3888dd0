package app.data.dao

import admin.LedgerHistoryCondition
import app.callbacks2.MultiFunction1
import app.callbacks2.RoomQueryFunction
import app.model.FeeInformationEntity
import io.sentry.config.b_2

public class FeeInformationDaoImpl(
    database: B3.C_2
) : SetupDao {
    val database: B3.C_2

    val insertionAdapter: B3.g_2<FeeInformationEntity>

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
        return b_2.q(database, _bindBlock, false, true)
    }

    override suspend fun deleteBySessionId(sessionId: String) {
        val _bindBlock: RoomQueryFunction = RoomQueryFunction(sessionId, 3)
        return b_2.q(database, _bindBlock, false, true)
    }

    /**
     * The flow is keyed on the FeeInformationEntity table, so any write to that table re-runs the
     * query and emits again.
     */
    override fun getFeeInformationFlow(): D3.l<FeeInformationEntity?> {
        val _block: LedgerHistoryCondition = LedgerHistoryCondition(12)
        return D3.m_2.i(
            database,
            false,
            arrayOf("FeeInformationEntity"),
            _block
        )
    }

    public class FeeInformationEntityInsertionAdapter : B3.g_2<FeeInformationEntity>() {
        /**
         * INSERT OR REPLACE means a second entity with the same key overwrites the first instead
         * of failing.
         */
        public override fun b0(): String = "INSERT OR REPLACE INTO `FeeInformationEntity` (`id`,`sessionId`,`fineAmount`) VALUES (?,?,?)"

        public override fun a0(statement: M3.c_2, entity: FeeInformationEntity) {
            statement.j(1, entity.id)
            statement.d0(2, entity.sessionId)
            // fineAmount goes through f, the same binder used for the other fractional columns.
            statement.f(3, entity.fineAmount)
        }
    }
}
