/*
 * Deletes a card by id through the card API. The call's result is dropped and never passed to
 * checkResponse, so callers receive Unit.
 */
package app.payment.usecases

import app.network.api.CardApi
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class DeleteCardUseCase(
    private val repository: CardApi,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, DeleteCardUseCase.Params>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: Params) {
        repository.deleteCard(params.cardId)
    }

    data class Params(val cardId: String)
}
