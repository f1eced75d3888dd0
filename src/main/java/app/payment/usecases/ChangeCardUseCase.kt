/*
 * Replaces the user's card on the card API: the token is wrapped alone in a CardDataRequest, sent
 * with updateCard, and the reply is passed through checkResponse to give back a CardResponseModel.
 */
package app.payment.usecases

import app.network.api.CardApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.requests.CardDataRequest
import com.elmetec.android.xealnfc.repositories.network.responses.CardResponseModel
import logging.EventBus

class ChangeCardUseCase(
    private val repository: CardApi,
    eventBus: EventBus
) : UseCaseCoroutine<CardResponseModel?, ChangeCardUseCase.Params>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: Params): CardResponseModel? = checkResponse(
        repository.updateCard(
            CardDataRequest(params.tokenId)
        )
    )

    /**
     * The token is the only card data sent.
     */
    data class Params(val tokenId: String)
}
