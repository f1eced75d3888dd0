/*
 * Downloads transaction history with no paging cursor or page size and writes the mapped entities
 * into the local TransactionDao, returning nothing. The mapping into TransactionEntity matches
 * GetTransactionHistoryUseCase field for field, so a change to the response or the model must be
 * made in both. A null response or a null checked body ends the call without touching the
 * database.
 */
package app.transactions

import app.data.dao.TransactionDao
import app.model.TransactionAddress
import app.model.TransactionEntity
import app.model.TransactionLocation
import app.model.TransactionPayment
import app.model.TransactionPaymentDetails
import app.model.TransactionSession
import app.network.api.SubscriptionApi
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class UpdateTransactionHistoryUseCase(
    private val api: SubscriptionApi,
    private val repository: TransactionDao,
    eventBus: EventBus,
) : UseCaseCoroutine<Unit, Unit>(eventBus) {

    override suspend fun executeAsCoroutineInternal(input: Unit) {
        val response = safeApiCallSnackBarErrorReport {
            // Both arguments are null: no last transaction id and no take, unlike the paged use
            // case, whose take defaults to 50.
            api.getTransactionHistory(null, null)
        }
        if (response != null) {
            val data = checkResponse(response)

            // A null body returns early, so this call leaves the local table unchanged.
            if (data == null) {
                return
            } else {
                // Same conversion as the paged use case: rating and address fields may be null,
                // perUnit becomes Float, and location, payment and session must be present.
                val responseEntities: List<TransactionEntity> = data.map {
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

                // Insertion happens only after the whole list has mapped; an empty body still
                // calls insertTransactions with an empty list.
                repository.insertTransactions(responseEntities)
            }
        }
    }
}
