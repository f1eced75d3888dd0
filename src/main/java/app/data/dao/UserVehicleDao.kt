package app.data.dao

import app.model.UserVehicleEntity
import kotlinx.coroutines.flow.Flow

/**
 * The user's vehicle (one row, id 1).
 */
interface UserVehicleDao {

    suspend fun insertVehicle(vehicle: UserVehicleEntity)

    /**
     * Returns the stored vehicle; callers treat an empty table as no vehicle.
     */
    suspend fun getVehicle(): UserVehicleEntity

    fun observeVehicles(): Flow<UserVehicleEntity>
}
