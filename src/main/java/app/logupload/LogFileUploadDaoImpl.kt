/*
 * Implements LogFileDao by running each operation through performSuspending on the given database,
 * with writes in transactions and the read as read-only.
 */
package app.logupload

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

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
    override suspend fun getAll(): List<LogFile> = performSuspending(__db, true, false) { _connection -> readAll(_connection) }

    override suspend fun insert(logFile: LogFile): Unit = performSuspending(__db, false, true) { _connection -> __insertAdapterOfLogFile.insert(_connection, logFile) }

    override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true, DeleteByIdQuery(id))

    // The same read as the merged query lambda admin.ScenarioResultMapperC case 18.
    private fun readAll(connection: SQLiteConnection): List<LogFile> {
        val statement = connection.prepare("SELECT * FROM LogFileUploadEntity")
        try {
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val fileNameIndex = getColumnIndexOrThrow(statement, "fileName")
            val chargerIdIndex = getColumnIndexOrThrow(statement, "chargerId")
            val userIdIndex = getColumnIndexOrThrow(statement, "userId")
            val result = ArrayList<LogFile>()
            while (statement.step()) {
                result.add(LogFile(statement.getText(fileNameIndex), statement.getText(chargerIdIndex), statement.getLong(idIndex), statement.getText(userIdIndex)))
            }
            return result
        } finally {
            statement.close()
        }
    }
}
