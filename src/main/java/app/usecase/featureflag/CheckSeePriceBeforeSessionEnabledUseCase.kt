/*
 * Returns true only when the price-before-charge flag is on and the admin check returns exactly
 * false.
 */
package app.usecase.featureflag

import app.config.FeatureFlag
import app.powerconfig.UseCaseCoroutine
import logging.EventBus
import logging.LogHelper
import usecases.CheckIsAdminUserUseCase

class CheckSeePriceBeforeSessionEnabledUseCase(
    private val checkFeatureEnabledUseCase: CheckFeatureEnabledUseCase,
    logger: LogHelper,
    private val seePriceBeforeSessionUseCase: CheckIsAdminUserUseCase,
    eventBus: EventBus,
): UseCaseCoroutine<Boolean, Unit>(eventBus) {

    init {
        logger.setTag("[CheckSeePriceBeforeSessionEnabledUseCase]")
    }

    override suspend fun executeAsCoroutineInternal(params: Unit): Boolean {
        // if the feature is not enabled via FeatureFlags, then return false
        return if (checkFeatureEnabledUseCase.executeAsCoroutine(FeatureFlag.IS_PRICE_BEFORE_CHARGE_ENABLED) == true) {
            // == false: the current user is not an admin
            seePriceBeforeSessionUseCase.executeAsCoroutine(Unit, true) == false
        } else {
            false;
        }
    }
}
