/*
 * Runs the config repository, then collects artifact availability for the entity deleteByChargerId
 * returns, within a timeout and with isLoading set to true; errors are logged, not rethrown.
 */
package app.fwupdate

import kotlinx.coroutines.withTimeout
import logging.LogHelper

internal suspend fun FwUpdateAvailabilityViewModel.checkRefreshFwUpdate(){
    try {
        // The cast throws if updateInfo holds another state; the outer catch logs it, and finally
        // still emits false.
        val chargerId = (updateInfo.value as FwUpdateUiState).description

        isLoading.emit(true)

        configRepository.executeAsCoroutine(Unit, true)

        chargerRepository.deleteByChargerId(chargerId)?.let {
            // A failed or timed-out refresh is logged here and does not abort the outer flow
            try {
                // 120000 ms is two minutes.
                withTimeout(120000L) {
                    refreshAvailabilityCollect(it, chargerId)
                }
            } catch (e: Exception) {
                LogHelper.errorFormatted(logger, "Error checking refresh fw update available ${e.message}")
            }
        }
    } catch (e: Exception) {
        LogHelper.errorFormatted(logger, "Error checking refresh fw update available ${e.message}")
    } finally {
        isLoading.emit(false)
    }
}
