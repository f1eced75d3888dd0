/*
 * Adds a new card from a Stripe token: the token is wrapped alone in a CardDataRequest, sent with
 * addCard, and checked through checkResponse to give back a CardResponseModel.
 */
package app.payment.usecases

import app.network.api.CardApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.requests.CardDataRequest
import com.elmetec.android.xealnfc.repositories.network.responses.CardResponseModel
import logging.EventBus

class SaveCardUseCase(
    private val repository: CardApi,
    eventBus: EventBus
) : UseCaseCoroutine<CardResponseModel?, SaveCardUseCase.Params>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: Params): CardResponseModel? = checkResponse(
        repository.addCard(
            CardDataRequest(params.stripeTokenId)
        )
    )

    /**
     * The request is the same as in ChangeCardUseCase; only the API call differs, addCard instead
     * of updateCard.
     */
    data class Params(val stripeTokenId: String)
}
