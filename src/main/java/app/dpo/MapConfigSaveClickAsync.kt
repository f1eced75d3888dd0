/*
 * Saves the given panel on the IO dispatcher, then moves the map configuration screen to the
 * current-map step with the top bar shown.
 */
package app.dpo

import kotlinx.coroutines.withContext
import logging.LogHelper

/**
 * Save Click Async Operation
 */
class MapConfigSaveClickAsync(
    private val viewModel: MapConfigViewModel,
    private val panel: BreakerGroupDetails
) : AsyncOperation<Unit>() {

    override suspend operator fun invoke(param: Unit?) {
        withContext(viewModel.appCoroutineDispatchers.io) {
            try {
                withContext(viewModel.appCoroutineDispatchers.io) {
                    SavePanelToDbCoroutine(viewModel = viewModel, request = panel).savePanelToDb()
                }

                // Reached only when the save returns without throwing; on an exception the step
                // stays unchanged and the error is only logged.
                viewModel.uiState.value = viewModel.uiState.value.copy(state = MapConfigStep.CurrentMap, showTopBar = true)

            } catch (e: Exception) {
                LogHelper.errorFormatted(viewModel.logger, "Error adding/editing panel ${e.message}")
            }
        }
    }
}
