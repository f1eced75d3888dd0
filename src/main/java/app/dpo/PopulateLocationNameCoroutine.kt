/*
 * Runs setupUseCase and emits a copy of the UI state with the returned location name, or empty
 * text when the result is null.
 */
package app.dpo

class PopulateLocationNameCoroutine(
    private val viewModel: TestNetworkViewModel,
) {
    suspend fun populateLocationName() {
        val multiLocation = viewModel.setupUseCase.executeAsCoroutine(Unit)
        viewModel.uiState.emit(
            viewModel.uiState.value.copy(locationName = multiLocation?.locationName ?: "")
        )
    }
}
