/*
 * Clears the stored token, then emits an empty holder on the event bus's pause stream, so nothing
 * but the signal itself is sent.
 */
package authorize

import app.powerconfig.UseCaseCoroutine
import logging.EmptyHolder
import logging.EventBus
import logging.TokenHelper

class InvalidateAuthTokenUseCase(
    private val tokenHelper: TokenHelper,
    private val eventBus: EventBus,
) : UseCaseCoroutine<Unit, Unit>(
    eventBus
) {
    override suspend fun executeAsCoroutineInternal(params: Unit) {
        tokenHelper.clear()
        eventBus.pauseEvents.emit(Unit)
    }
}
