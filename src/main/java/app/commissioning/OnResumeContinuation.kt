/*
 * On resume, disables commissioning and empties the token and location holders. It then launches a
 * coroutine that fetches a token snapshot, posts it, and enables commissioning when tokens exist.
 * invoke does not wait for that coroutine, so enableCommissioning can turn true after invoke has
 * returned.
 */
package app.commissioning

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.LogHelper

class OnResumeContinuation(
    private val viewModel: CommissioningViewModel
) {
    suspend fun invoke() {
        // disable button in any case and take knowledge later is it possible to continue or not
        viewModel.enableCommissioning.emit(false)

        // cleans up and re-initializes
        viewModel.factoryTokens.postValue(null)

        viewModel.locations.postValue(emptyList())

        // Checks only token-table
        viewModel.viewModelScope.launch {
            // No dispatcher is given, so this coroutine runs on viewModelScope's main-thread
            // dispatcher and is cancelled when the view model is cleared.
            val factoryTokensSnapshot = viewModel.tokenRepository.getTokenSnapshot()
            viewModel.factoryTokens.postValue(factoryTokensSnapshot)

            val debugCheckMe = "checkIsAnyFactoryTokens ${factoryTokensSnapshot?.size}"
            LogHelper.debugFormatted(viewModel.logger, debugCheckMe)

            // is enabled only if chargers which not used (tokens) are presented
            if (!factoryTokensSnapshot.isNullOrEmpty()) {
                viewModel.enableCommissioning.emit(true)
                val checkCommissioningEnabled =
                    "checkIsAnyFactoryTokens enableCommissioning=${viewModel.enableCommissioning.value}"
                LogHelper.debugFormatted(viewModel.logger, checkCommissioningEnabled)
            }
        }

        loadChargersCoroutine()
    }

    private suspend fun loadChargersCoroutine() = viewModel.viewModelScope.launch(viewModel.dispatchers.io) {

    }
}
