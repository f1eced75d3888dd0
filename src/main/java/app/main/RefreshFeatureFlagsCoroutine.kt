/*
 * Fetches and then refreshes feature flags through the view model's source, logging any exception
 * as an error instead of letting it propagate.
 */
package app.main

import logging.LogHelper

internal class RefreshFeatureFlagsCoroutine(private val viewModel: MainActivityViewModel) {

    suspend operator fun invoke() = try {
        viewModel.featureFlagSource.getFeatureFlags()
        viewModel.featureFlagSource.refreshFeatureFlags()
    } catch (ex: Exception) {
        LogHelper.errorFormatted(viewModel.logger, "Error refreshing feature flags " + ex.message)
    }
}
