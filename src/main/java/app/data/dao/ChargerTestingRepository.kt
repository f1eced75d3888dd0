/*
 * Declares charger-test storage calls; markTested and getTestsByCharger are plain functions, and
 * the others suspend and need a coroutine.
 */
package app.data.dao

import app.model.AdminChargerEntity

interface ChargerTestingRepository {
    fun markTested(
        chargerId: String,
        status: String
    )

    suspend fun clearAllFakeData()

    fun getTestsByCharger(chargerId: String): List<AdminChargerEntity>

    suspend fun saveChargerTests(list: List<AdminChargerEntity>)

    suspend fun getChargerTest(chargerId: String): AdminChargerEntity?
}
