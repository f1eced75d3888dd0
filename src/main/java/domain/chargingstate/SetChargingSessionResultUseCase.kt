/*
 * Writes the given ChargingSessionResultEntity through the DAO's upsertSessionResult in a
 * suspending use case that returns Unit; the EventBus goes only to the base class.
 */
package domain.chargingstate

import app.data.dao.ChargingDao
import app.model.ChargingSessionResultEntity
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class SetChargingSessionResultUseCase(
    private val repository: ChargingDao,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, ChargingSessionResultEntity>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: ChargingSessionResultEntity) {
        repository.upsertSessionResult(params)
    }
}
