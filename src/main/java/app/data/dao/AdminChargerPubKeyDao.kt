package app.data.dao

import app.model.AdminChargerPubKeyEntity

/**
 * Charger public keys read during setup and not yet sent to the server.
 */
interface AdminChargerPubKeyDao {

    /**
     * Returns null when nothing is stored.
     */
    suspend fun getAllChargerPubKeys(): List<AdminChargerPubKeyEntity>?

    suspend fun deleteChargerPubKey(chargerId: String)

    /** Stores the key read from the charger during setup, replacing an older one of the same charger. */
    suspend fun insertChargerPubKey(entity: AdminChargerPubKeyEntity)
}
