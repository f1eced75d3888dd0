/*
 * Declares storage calls over FirmwareArtifacts rows, with default bodies that chain the abstract
 * ones: ids go to deduplicateEntries, the rows it returns go to removeOldConfigurations, and
 * loadChargerIds then passes the original token list to validateChargers.
 */
package app.data.dao

import app.model.FirmwareArtifacts

interface ChargerDataDao2 {
    fun observeTokens(userId: String): kotlinx.coroutines.flow.Flow<List<FirmwareArtifacts>>

    suspend fun loadChargerIds(tokens: ArrayList<FirmwareArtifacts>) {
        // The id list is pre-sized to the input; an empty input gives an empty id list, which is
        // still passed down the whole chain.
        val ids: ArrayList<String> = tokens.mapTo(ArrayList(tokens.size)) { it.artifactId }
        val entries: List<FirmwareArtifacts> = deduplicateEntries(ids)
        removeOldConfigurations(entries)
        validateChargers(tokens)
    }

    /** Removes the artifacts with these ids and returns the removed rows (their files go too). */
    suspend fun insertTokens(artifactIds: ArrayList<String>): List<FirmwareArtifacts> {
        val entries: List<FirmwareArtifacts> = deduplicateEntries(artifactIds)
        removeOldConfigurations(entries)
        return entries
    }

    suspend fun deduplicateEntries(chargerIds: ArrayList<String>): List<FirmwareArtifacts>

    suspend fun deleteUserTokens(userId: String): FirmwareArtifacts

    suspend fun clearByChargerAndUser(
        userId: String,
        chargerId: String
    )

    suspend fun deleteAllTokens(): List<FirmwareArtifacts>

    suspend fun removeOldConfigurations(entries: List<FirmwareArtifacts>)
    suspend fun replaceChargerTokens(tokens: ArrayList<String>)
    suspend fun validateChargers(tokens: List<FirmwareArtifacts>)
}
