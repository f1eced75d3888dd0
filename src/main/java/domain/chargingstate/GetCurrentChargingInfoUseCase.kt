/*
 * Returns the DAO's getChargingInfo unchanged, as a nullable CurrentChargingInfoEntity, from a
 * suspending use case that takes Unit; the EventBus goes only to the base class.
 */
package domain.chargingstate

import app.data.dao.ChargingDao
import app.model.CurrentChargingInfoEntity
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class GetCurrentChargingInfoUseCase(
    private val repository: ChargingDao,
    eventBus: EventBus
) : UseCaseCoroutine<CurrentChargingInfoEntity?, Unit>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: Unit): CurrentChargingInfoEntity? {
        return repository.getChargingInfo()
    }
}
