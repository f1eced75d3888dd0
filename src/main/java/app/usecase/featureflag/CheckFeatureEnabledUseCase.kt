/*
 * Decides whether a feature flag is on in three steps: the repository's in-memory flag map, then
 * the flags stored through the DAO, then the flag's own default. Each step runs only when the step
 * before it yields null, so the DAO is read only on a memory miss.
 */
package app.usecase.featureflag

import app.config.FeatureFlag
import app.data.dao.FeatureFlagDao
import app.featureflags.FeatureFlagSource
import app.powerconfig.UseCaseCoroutine
import logging.EventBus
import logging.LogHelper

/**
 * A Use case to check if a certain Feature is enabled
 *
 * This reads the FeatureFlags held in memory, falls back to the [localFlagStore] and returns if a Flag is enabled or disabled
 */
class CheckFeatureEnabledUseCase(
    private val featureFlagRepository: FeatureFlagSource,
    private val logger: LogHelper,
    private val localFlagStore: FeatureFlagDao,
    eventBus: EventBus,
) : UseCaseCoroutine<Boolean, FeatureFlag>(eventBus) {

    init {
        logger.setTag("[CheckFeatureEnabledUseCase]")
    }

    override suspend fun executeAsCoroutineInternal(feature: FeatureFlag): Boolean {
        var result: Boolean? =
            // get all currently available flags in memory
            featureFlagRepository.flagsFlow.value
                .get(feature.key) // if this happens to be null, then the flags in memory have not yet been fetched! We need to look in the db
                ?.featureEnabled
        // A key absent from the memory map gives null here and starts the DAO lookup.
        if (result == null) {
            // if the flag was not found in memory
            logger.debugFormatted("Feature flags not loaded into memory - reading from db if available")
            // If getAllFeatureFlags returns null, both find and the log are skipped; otherwise
            // find returns the first entry whose key matches, so any later duplicates are ignored.
            result = localFlagStore.getAllFeatureFlags()
                // find a flag with a matching id
                ?.find { feature.key == it.featureName }
                // then map it to just return whether its enabled or not
                .also {
                    if (it != null)
                        logger.debugFormatted("Feature flags not loaded into memory - returning $it from DB")
                }
                ?.featureEnabled
            if (result == null) {
                logger.errorFormatted("The feature flag could not be found! Retuning the default $feature")
            }
        }
        // if we are still unable to find anything matching the flag, then return the default.
        return result ?: feature.default
    }
}
