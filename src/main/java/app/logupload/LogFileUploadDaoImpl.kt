/*
 * Implements LogFileDao by running each operation through performSuspending on the given database,
 * with writes in transactions and the read as read-only.
 */
package app.logupload

import admin.ScenarioResultMapperC
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import payment.di.CommissioningViewModel

class LogFileUploadDaoImpl(
    private val __db: RoomDatabase,
) : LogFileDao {
    val __insertAdapterOfLogFile = LogFileUploadInsertionAdapter()

    /**
     * The arguments false, true mean not read-only and run in a transaction; insert and deleteById
     * use the same pair.
     */
    override suspend fun deleteOlderThan(id: Long): Unit = performSuspending(__db,
        false, true,
        DeleteOlderThanQuery(
            id
        ), )

    /**
     * Read-only and run without a transaction.
     */
    override suspend fun getAll(): List<LogFile> = performSuspending(__db, true, false, ScenarioResultMapperC(18))

    override suspend fun insert(logFile: LogFile): Unit = performSuspending(__db, false, true, CommissioningViewModel(4, this, logFile))

    override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true, DeleteByIdQuery(id))
}
