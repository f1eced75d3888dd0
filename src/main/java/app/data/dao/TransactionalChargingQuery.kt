package app.data.dao

import app.callbacks.BoundQuery
import app.callbacks.RoomDatabase
import app.callbacks2.PagingRowsQuery
import app.paging.TransactionalQuery
import io.sentry.config.b_2

class TransactionalChargingQuery(
    query: BoundQuery,
    val database: TransactionDaoImpl,
    db: RoomDatabase,
    tables: Array<String>
) : TransactionalQuery<ChargingDao>(query, db, tables) {

    // Reads the rows for the given query on a read-only connection, outside a transaction.
    override suspend fun runInTransaction(query: BoundQuery, itemCount: Int): Int {
        // The trailing flags select a read-only call that runs outside a transaction; writes
        // elsewhere in these files pass false, true instead.
        return b_2.q(database.database, PagingRowsQuery(query, 9), true, false)
    }
}
