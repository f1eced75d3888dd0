/*
 * Loads the location once and shows its name, or an empty name when the result is null.
 */
package app.dpo

import app.powerconfig.UseCaseCoroutine

suspend fun InitTroubleshootCoroutine(viewModel: TroubleshootViewModel) {
    val location = viewModel.networkRepo.executeAsCoroutine(Unit)
    viewModel.uiState.value =
        viewModel.uiState.value.copy(locationName = location?.locationName ?: "")
}
