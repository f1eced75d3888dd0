/*
 * Fetches the saved payment cards from the card API and unwraps the reply with checkResponse.
 */
package app.payment.usecases

import app.network.api.CardApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.responses.CardResponseModel
import logging.EventBus

/**
 * Takes Unit as input because listing cards needs no parameters. Thanks to the empty-list
 * fallback, the result is never null.
 */
class GetPaymentMethodsUseCase(
    private val repository: CardApi,
    eventBus: EventBus
) : UseCaseCoroutine<List<CardResponseModel>, Unit>(eventBus) {

    // A response without data yields an empty list.
    override suspend fun executeAsCoroutineInternal(input: Unit): List<CardResponseModel> = checkResponse(
        repository.getCardList()
    ) ?: listOf()
}
