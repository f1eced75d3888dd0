/*
 * Runs DeleteGroupInnerCoroutine on the IO dispatcher. If it throws, this logs the message and
 * returns the screen to CurrentMap, leaving currentBreaker and the other state fields unchanged.
 */
package app.dpo

import kotlinx.coroutines.withContext
import logging.LogHelper

internal class DeleteGroupCoroutine(
    private val viewModel: MapConfigViewModel
) {
    suspend fun run() {
        try {
            withContext(viewModel.appCoroutineDispatchers.io) {
                DeleteGroupInnerCoroutine(
                    viewModel = viewModel
                ).run()
            }
        } catch (e: Exception) {
            LogHelper.errorFormatted(
                viewModel.logger,
                "Error deleting group! ${e.message}"
            )
            viewModel.uiState.value = viewModel.uiState.value.copy(
                state = MapConfigStep.CurrentMap
            )
        }
    }

}
