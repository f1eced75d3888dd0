/*
 * Calls the DAO's deleteChargingInfo as a suspending use case that takes and returns Unit; the
 * EventBus goes only to the base class.
 */
package domain.chargingstate

import app.data.dao.ChargingDao
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class ClearChargingResultUseCase(
    private val repository: ChargingDao,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, Unit>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: Unit) {
        repository.deleteChargingInfo()
    }
}
