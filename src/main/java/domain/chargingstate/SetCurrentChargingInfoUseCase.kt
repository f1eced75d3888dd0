/*
 * Inserts the given CurrentChargingInfoEntity through the DAO's insertChargingInfo in a suspending
 * use case that returns Unit; the EventBus goes only to the base class.
 */
package domain.chargingstate

import app.data.dao.ChargingDao
import app.model.CurrentChargingInfoEntity
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class SetCurrentChargingInfoUseCase(
    private val repository: ChargingDao,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, CurrentChargingInfoEntity>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: CurrentChargingInfoEntity) {
        repository.insertChargingInfo(params)
    }
}
