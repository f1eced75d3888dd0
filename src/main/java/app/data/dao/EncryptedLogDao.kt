package app.data.dao

import app.model.EncryptedLogsFromNfc

/**
 * Encrypted charger logs read over NFC and not yet uploaded.
 */
interface EncryptedLogDao {

    /**
     * Returns null when nothing is stored.
     */
    suspend fun getEncryptedLogs(): List<EncryptedLogsFromNfc>?

    suspend fun deleteLogsForCharger(chargerId: String)
}
