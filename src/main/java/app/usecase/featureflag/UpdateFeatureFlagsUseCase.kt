/*
 * Calls the repository's refreshFeatureFlagsAsync only when the connectivity check reports
 * internet access; otherwise it returns without touching the flags.
 */
package app.usecase.featureflag

import app.featureflags.FeatureFlagSource
import app.powerconfig.UseCaseCoroutine
import app.util2.NetworkConnectionCheck
import kotlinx.coroutines.CoroutineScope
import logging.EventBus
import logging.LogHelper

/**
 * A use case for refreshing the remote feature flags when a network connection is available
 */
class UpdateFeatureFlagsUseCase(
    private val networkConnectionCheckUtil: NetworkConnectionCheck,
    private val featureFlagRepository: FeatureFlagSource,
    logger: LogHelper,
    eventBus: EventBus,
) : UseCaseCoroutine<Unit, CoroutineScope>(eventBus) {

    init {
        logger.setTag("[UpdateFeatureFlagsUseCase]")
    }

    override suspend fun executeAsCoroutineInternal(params: CoroutineScope) {
        // Checking first means an offline device keeps the flags it already holds and makes no
        // fetch attempt.
        if (!networkConnectionCheckUtil.isInternetAvailable()) {
            // don't refresh the flags if they are unavailable to be fetched
            return
        }
        featureFlagRepository.refreshFeatureFlagsAsync()
    }
}
