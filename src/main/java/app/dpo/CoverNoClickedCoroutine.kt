package app.dpo

import kotlinx.coroutines.withContext
import logging.LogHelper

suspend fun CoverNoClickedCoroutine(viewModel: NetworkSetupViewModel) {
    LogHelper.debugFormatted(viewModel.logger, "OnCoverNoClicked 1")
    // Loading is shown before any IO starts. Both jobs below run one after the other, so the
    // upload starts only after network creation succeeds; a failed creation ends in Error.
    viewModel.statusState.value = UiLoadState.Loading
    LogHelper.debugFormatted(viewModel.logger, "OnCoverNoClicked 2")
    LogHelper.debugFormatted(viewModel.logger, "createSingleNetwork")
    val created = withContext(viewModel.appCoroutineDispatchers.io) {
        CreateSingleNetworkJob(viewModel).run()
    }
    if (!created) { viewModel.statusState.value = UiLoadState.Error; return }
    LogHelper.debugFormatted(viewModel.logger, "OnCoverNoClicked 3")
    LogHelper.debugFormatted(viewModel.logger, "uploadPowerConfigAndMeshConfig")
    withContext(viewModel.appCoroutineDispatchers.io) {
        viewModel.uploadPowerConfigAndMeshConfig()
    }
}
