/*
 * Declares Room queries on the PendingFirmwareArtifacts table: a read that excludes a set of
 * artifact ids, a lookup of one charger's row, replacing inserts, a full wipe, and a transactional
 * swap of the table's whole contents.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.model.PendingFirmwareArtifactsEntity

@Dao
public interface PendingFirmwareArtifactsDao {
	@Query(value = "SELECT * FROM PendingFirmwareArtifacts WHERE artifactId not in (:artifactIds)")
	public suspend fun selectNotIn(artifactIds: ArrayList<String>): List<PendingFirmwareArtifactsEntity>

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	public suspend fun insertAll(app: List<PendingFirmwareArtifactsEntity>)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	public suspend fun insertOne(app: PendingFirmwareArtifactsEntity)

	@Query(value = "DELETE FROM PendingFirmwareArtifacts")
	public suspend fun deleteAll()

	/**
	 * Despite its name, a lookup: the pending firmware row of a charger, or null.
	 */
	@Query(value = "SELECT * from PendingFirmwareArtifacts where chargerId = :chargerId LIMIT 1")
	public suspend fun deleteByChargerId(chargerId: String): PendingFirmwareArtifactsEntity?

	@Transaction
	public suspend fun deleteAndInsertFirmwarePending(app: ArrayList<PendingFirmwareArtifactsEntity>) {
		// Wipes first so that the table ends up holding exactly the given list; under
		// @Transaction, a failed insert rolls the wipe back too.
		deleteAll()
		insertAll(app = app)
	}
}
