/*
 * Runs the network test coroutine on the view model's IO dispatcher.
 */
package app.dpo

import kotlinx.coroutines.withContext

internal suspend fun retryClickJob(viewModel: TestNetworkViewModel) {
    withContext(viewModel.dispatchers.io) {
        testNetworkCoroutine(viewModel)
    }
}
