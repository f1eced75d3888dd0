/*
 * Deletes the breaker group held in uiState. When it has a breakerId, its chargers go before the
 * breaker itself. Either way the screen then returns to CurrentMap.
 */
package app.dpo

import logging.LogHelper

internal class DeleteGroupInnerCoroutine(
    private val viewModel: MapConfigViewModel
) {
    suspend fun run() {
        val breakerDetails = viewModel.uiState.value.currentBreaker

        LogHelper.debugFormatted(
            viewModel.logger,
            "onDeleteGroupClick ${breakerDetails?.breakerId}"
        )

        // With no current breaker or breakerId, nothing is deleted and only the state change runs.
        viewModel.uiState.value.currentBreaker?.breakerId?.let {
            viewModel.chargerRepository.deleteChargersForBreaker(it)
            viewModel.chargerRepository.deleteBreaker(it)
        }

        viewModel.uiState.value = viewModel.uiState.value.copy(
            state = MapConfigStep.CurrentMap
        )
    }
}
