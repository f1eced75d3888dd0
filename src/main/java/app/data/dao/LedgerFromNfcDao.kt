package app.data.dao

import app.model.LedgersFromNfcEntity

/**
 * Charging-session ledgers read from chargers over NFC and not yet uploaded.
 */
interface LedgerFromNfcDao {

    /**
     * Stores the given ledgers, replacing rows with the same key.
     */
    suspend fun replaceLedgers(ledgers: List<LedgersFromNfcEntity>)

    /**
     * Returns every stored ledger (null when none is stored); the rows stay until
     * [deleteLedgerByChargerId] removes them after an upload.
     */
    suspend fun deleteAllLedgers(): List<LedgersFromNfcEntity>?

    suspend fun deleteLedgerByChargerId(chargerId: String)
}
