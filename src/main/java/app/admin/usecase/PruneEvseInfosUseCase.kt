/*
 * Deletes stored EVSE info rows through the DAO using a cutoff in epoch seconds, then reports
 * success.
 */
package app.admin.usecase

import app.data.dao.AdminEvseInfoDao
import app.powerconfig.UseCaseCoroutine
import logging.EventBus
import logging.LogHelper

// Deletes EVSE infos that were uploaded more than two hours ago
class PruneEvseInfosUseCase(
    private val infoRepository: AdminEvseInfoDao,
    logger: LogHelper,
    eventBus: EventBus
) : UseCaseCoroutine<Boolean, Unit>(eventBus) {

    companion object {
        /**
         * This is two hours in seconds, 7200. For example, a current time of 1,000,000 seconds
         * gives a cutoff of 992,800.
         */
        private const val TWO_HOURS = 60 * 60 * 2
    }

    override suspend fun executeAsCoroutineInternal(params: Unit): Boolean {
        infoRepository.apply {
            deleteUploadedBefore(
                System.currentTimeMillis() / 1000 - TWO_HOURS
            )
        }
        // Returns true however many rows were deleted; an exception from the DAO propagates
        // instead.
        return true
    }
}
