/*
 * Returns the DAO's getSessionResult unchanged, as a nullable ChargingSessionResultEntity, from a
 * suspending use case that takes Unit; the EventBus goes only to the base class.
 */
package domain.chargingstate

import app.data.dao.ChargingDao
import app.model.ChargingSessionResultEntity
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class GetChargingSessionResultUseCase(
        private val repository: ChargingDao,
        eventBus: EventBus
) : UseCaseCoroutine<ChargingSessionResultEntity?, Unit>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: Unit): ChargingSessionResultEntity? {
        return repository.getSessionResult()
    }
}
