/*
 * Fetches one page of transaction history from the subscription API and converts each response
 * item into a TransactionEntity tree for the caller, storing nothing. The input's
 * lastTransactionId and take pass straight through, so the caller drives paging and can feed the
 * last returned id back in. The base class's wrapper runs the call and checkResponse extracts the
 * body. If either yields null, the result is null.
 */
package app.transactions

import app.model.TransactionAddress
import app.model.TransactionEntity
import app.model.TransactionLocation
import app.model.TransactionPayment
import app.model.TransactionPaymentDetails
import app.model.TransactionSession
import app.network.api.SubscriptionApi
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class GetTransactionHistoryUseCase(
    private val api: SubscriptionApi,
    eventBus: EventBus,
) : UseCaseCoroutine<List<TransactionEntity>?, TransactionHistoryParams>(eventBus) {

    /**
     * Returns null in two cases, a null wrapped response or a null checked body; an empty body
     * comes back as an empty list, not null.
     */
    override suspend fun executeAsCoroutineInternal(input: TransactionHistoryParams): List<TransactionEntity>? {
        val response = safeApiCallSnackBarErrorReport {
            api.getTransactionHistory(input.lastTransactionId, input.take)
        }
        if (response != null) {
            val transactionsResponse = checkResponse(response)

            if (transactionsResponse == null) {
                return null
            } else {
                // Mapping copies field for field into new model objects; location, payment and
                // session are read directly, while address is optional.
                val responseEntities: List<TransactionEntity> = transactionsResponse.map {
                    // rating converts to Float only when present, while perUnit always converts; a
                    // null address leaves all six address fields null instead of dropping the
                    // address object.
                    TransactionEntity(
                        transactionId = it.transactionId,
                        chargerName = it.chargerName,
                        sequentialId = it.sequentialId,
                        rating = it.rating?.toFloat(),
                        status = it.status,
                        location = TransactionLocation(
                            name = it.location.name,
                            unit = it.location.unit,
                            perUnit = it.location.perUnit.toFloat(),
                            level = it.location.level,
                            renvoTraRate = it.location.renvoTraRate,
                        ),
                        payment = TransactionPayment(
                            type = it.payment.type,
                            details = TransactionPaymentDetails(
                                last4 = it.payment.details.last4,
                                brand = it.payment.details.brand,
                            ),
                            failureMessage = it.payment.failureMessage,
                            totalCost = it.payment.totalCost,
                            renvoTra = it.payment.renvoTra,
                            sessionFee = it.payment.sessionFee,
                            chargingFee = it.payment.chargingFee,
                        ),
                        session = TransactionSession(
                            co2 = it.session.co2,
                            kwhConsumed = it.session.kwhConsumed,
                            chargingStartedAt = it.session.chargingStartedAt,
                            chargingEndedAt = it.session.chargingEndedAt,
                            id = it.session.id,
                            unpluggedAt = it.session.unpluggedAt,
                            chargingFeeEstimated = it.session.chargingFeeEstimated,
                            idlePeriod = it.session.idlePeriod,
                        ),
                        address = TransactionAddress(
                            country = it.address?.country,
                            addressLine1 = it.address?.addressLine1,
                            addressLine2 = it.address?.addressLine2,
                            city = it.address?.city,
                            state = it.address?.state,
                            zipCode = it.address?.zipCode,
                        ),
                        chargerId = it.chargerId
                    )
                }

                return responseEntities
            }
        }

        return null
    }
}
