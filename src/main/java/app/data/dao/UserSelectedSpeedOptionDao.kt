package app.data.dao

import app.model.UserSelectedChargerSpeedOptionEntity

/**
 * The speed option a user picked for a charger.
 */
interface UserSelectedSpeedOptionDao {

    suspend fun upsert(entity: UserSelectedChargerSpeedOptionEntity)

    /**
     * Returns null when the user picked no option for the charger.
     */
    suspend fun findOption(chargerId: String, userId: String): UserSelectedChargerSpeedOptionEntity?
}
