/*
 * Exposes the repository's flag refresh as a use case that takes and returns Unit, passing the
 * whole job to refreshFeatureFlags.
 */
package app.usecase.featureflag

import app.featureflags.FeatureFlagSource
import app.powerconfig.UseCaseCoroutine
import logging.EventBus
import logging.LogHelper

/**
 * A use case for refreshing the feature flags held by the [FeatureFlagRepository]
 */
class RefreshFeatureFlagsUseCase(
    private val featureFlagRepository: FeatureFlagSource,
    logger: LogHelper,
    eventBus: EventBus,
) : UseCaseCoroutine<Unit, Unit>(eventBus) {

    init {
        logger.setTag("[RefreshFeatureFlagsUseCase]")
    }

    override suspend fun executeAsCoroutineInternal(params: Unit) {
        featureFlagRepository.refreshFeatureFlags()
    }
}
