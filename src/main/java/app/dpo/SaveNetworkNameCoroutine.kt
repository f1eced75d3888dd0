/*
 * Runs SaveNetworkNameInnerCoroutine for the given name on the IO dispatcher, suspending the
 * caller until saving and the state reset finish.
 */
package app.dpo

import kotlinx.coroutines.withContext

internal class SaveNetworkNameCoroutine(
    private val viewModel: NetworkSetupViewModel,
    private val networkName: String
) {

    suspend fun run() {
        withContext(viewModel.appCoroutineDispatchers.io) {
            SaveNetworkNameInnerCoroutine(
                viewModel = viewModel,
                networkName = networkName
            ).run()
        }
    }
}
