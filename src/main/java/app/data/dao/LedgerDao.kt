/*
 * Declares suspending operations to store, delete and list session records, deleting either by id
 * or by charger.
 */
package app.data.dao

import app.model.SessionRecord

interface LedgerDao {

    suspend fun insert(entity: SessionRecord)

    suspend fun deleteById(id: Long)

    suspend fun deleteByChargerId(chargerId: String)

    suspend fun getAll(): List<SessionRecord>

}
