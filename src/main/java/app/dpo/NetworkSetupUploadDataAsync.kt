/*
 * Logs the call, then runs the view model's uploadPowerConfigAndMeshConfig on the IO dispatcher,
 * suspending the caller until it returns.
 */
package app.dpo

import kotlinx.coroutines.withContext
import logging.LogHelper

class NetworkSetupUploadDataAsync(
    private val viewModel: NetworkSetupViewModel
) : AsyncOperation<Unit>() {

    override suspend fun invoke(param: Unit?) {
        LogHelper.debugFormatted(viewModel.logger, "uploadPowerConfigAndMeshConfig")
        withContext(viewModel.appCoroutineDispatchers.io) {
            viewModel.uploadPowerConfigAndMeshConfig()
        }
    }
}
