/*
 * Saves the incoming string through the preferences' setLocale and then runs the save use case's
 * internal step directly in the same coroutine, so registration happens only after that value is
 * stored.
 */
package app.notifications

import app.featureflags.AppPreferences
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class StoreNotificationTokenUseCase(
    val preferencesHelper: AppPreferences,
    val saveTokenUseCase: SaveNotificationTokenUseCase,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, String>(eventBus) {

    override suspend fun executeAsCoroutineInternal(input: String): Unit {
        preferencesHelper.setLocale(
            input
        )
        return saveTokenUseCase.executeAsCoroutineInternal(
            Unit
        )
    }
}
