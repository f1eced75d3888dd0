/*
 * Looks up an RssiThreshold's key in the in-memory flag map and parses that flag's featureState as
 * an integer.
 */
package app.usecase.featureflag

import app.config.RssiThreshold
import app.featureflags.FeatureFlagSource
import app.powerconfig.UseCaseCoroutine
import logging.EventBus
import logging.LogHelper

/**
 * A use case for reading the integer value of a feature flag
 */
class GetBulkChargeDataRemoteConfigUseCase(
    private val featureFlagRepository: FeatureFlagSource,
    logger: LogHelper,
    eventBus: EventBus,
) : UseCaseCoroutine<Int, RssiThreshold>(eventBus) {

    init {
        logger.setTag("[GetBulkChargeDataRemoteConfigUseCase]")
    }

    override suspend fun executeAsCoroutineInternal(feature: RssiThreshold): Int {
        // A missing key, a null featureState or text that is not an integer, such as "12a", all
        // give feature.default, while "12" gives 12.
        return featureFlagRepository.flagsFlow.value
            .get(feature.key)
            ?.featureState
            ?.toIntOrNull()
            ?: feature.default
    }
}
