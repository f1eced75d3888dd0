/*
 * Runs the app-update use case once and posts the update manager and update info to the view
 * model's update events, but only when the response succeeded and carries both.
 */
package app.main

import logging.LogHelper

internal class CheckAppUpdateCoroutine(private val viewModel: MainActivityViewModel) {

    suspend operator fun invoke() {
        val useCase = viewModel.appUpdateUseCase
        val response = useCase.executeAsCoroutine(Unit, true)
        if (response != null &&
            response.success &&
            response.appUpdateManager != null &&
            response.appUpdateInfo != null
        ) {
            LogHelper.debugFormatted(viewModel.logger, "Notifying UI to show app update")
            viewModel.updateEvents.postValue(Pair(response.appUpdateManager!!, response.appUpdateInfo!!))
        }
    }
}
