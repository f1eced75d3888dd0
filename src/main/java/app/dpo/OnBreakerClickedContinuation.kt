/*
 * Handles a breaker tap. It loads that breaker's data, builds a BreakerGroupDetails for it, and
 * moves the map-config UI to the GroupDetails step with that breaker as current.
 */
package app.dpo

import kotlinx.coroutines.withContext
import logging.LogHelper

internal suspend fun MapConfigViewModel.onBreakerClicked(breakerId: String) {
    // The repository read and the state update both run on the IO dispatcher. This call suspends
    // until both are done.
    withContext(appCoroutineDispatchers.io) {
        val breakerData = chargerRepository.getBreakerData(breakerId)
        // A null charger list becomes an empty list. A missing device id or charger name becomes
        // an empty string, and the third field is always empty.
        val chargers = breakerData.chargers.orEmpty().map { charger ->
            ChargerDetails(
                id = charger.adminPowerGridChargerEntity.deviceId ?: "",
                name = charger.schedule?.chargerName ?: "",
                ""
            )
        }
        val numCTs = breakerData.panelEntity.panelName
        val breakerName = breakerData.breakerEntity.breakerName
        val totalAmps = breakerData.breakerEntity.breakerIndex.toString()
        val id = breakerData.breakerEntity.breakerId
        val details = BreakerGroupDetails(
            chargers, numCTs, breakerName, totalAmps, id, false
        )
        uiState.value = uiState.value.copy(
            state = MapConfigStep.GroupDetails, currentBreaker = details
        )
    }
    // Runs after withContext returns, so the logged state already holds the new step and breaker.
    LogHelper.debugFormatted(logger, "onBreakerClicked after emit: ${uiState.value}")
}
