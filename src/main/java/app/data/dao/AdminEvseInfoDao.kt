/*
 * Declares the storage operations for AdminEvseInfoEntity rows: a live stream and plain reads of
 * the rows, an insert, a full-row update, deletes by id or by upload state and age, and an update
 * of the firmware fields.
 */
package app.data.dao

import app.model.AdminEvseInfoEntity
import kotlinx.coroutines.flow.Flow

interface AdminEvseInfoDao {

    fun observeAll(): Flow<List<AdminEvseInfoEntity>>

    fun getByLocationId(locationId: String): List<AdminEvseInfoEntity>

    suspend fun insertEvseInfo(evseInfo: AdminEvseInfoEntity)

    suspend fun updateEvseInfo(evseInfo: AdminEvseInfoEntity)

    suspend fun deleteById(id: Int)

    suspend fun updateFirmwareInfo(firmwareVersion: String?, hardwareVersion: String?)

    suspend fun deleteUploadedBefore(performedAt: Long)

    suspend fun getAll(): List<AdminEvseInfoEntity>
}
