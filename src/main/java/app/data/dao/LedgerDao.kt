package app.data.dao

import app.model.SessionRecord

/**
 * Persistence operations for SessionRecord rows, whether deleted by id or by key.
 */
interface LedgerDao {

    suspend fun saveRecord(record: SessionRecord)

    suspend fun deleteRecord(id: Long)

    suspend fun deleteRecords(key: String)

    suspend fun deleteAll()

}
