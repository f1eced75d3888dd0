/*
 * Finds the stored unavailable reason for a charger as seen by the current user. It reads the
 * user, finds that user's record for the given charger ID, and uses the record's option sort order
 * as the key for the reason. A missing user, user ID, record or sort order gives null.
 */
package app.scenario.failure

import app.data.dao.ChargerUnavailableReasonDao
import app.data.dao.UserDao
import app.data.dao.UserTokensForChargerDao
import app.model.ChargerUnavailableReasonEntity
import app.powerconfig.UseCaseCoroutine
import logging.EventBus
import logging.LogHelper

class GetChargerUnavailableReasonUseCase(
    private val chargerStatusApi: ChargerUnavailableReasonDao,
    private val chargerInfoApi: UserTokensForChargerDao,
    private val chargerIdApi: UserDao,
    logHelper: LogHelper,
    eventBus: EventBus,
) : UseCaseCoroutine<ChargerUnavailableReasonEntity?, String>(eventBus) {
    override suspend fun executeAsCoroutineInternal(chargerId: String): ChargerUnavailableReasonEntity? {
        val user = chargerIdApi.getUser() ?: return null
        val userId = user.userId ?: return null
        val chargerInfo = chargerInfoApi.findByChargerAndUser(chargerId, userId) ?: return null
        // The sort order is converted with toInt() before the lookup, and whatever the reason
        // lookup returns, null included, is the result.
        return chargerInfo.optionSortOrder?.let {
            chargerStatusApi.getUnavailableReason(it.toInt())
        }
    }
}
