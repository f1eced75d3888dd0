/*
 * Passes the given Boolean to the DAO's updateIsCharging in a suspending use case that returns
 * Unit; the EventBus goes only to the base class.
 */
package domain.chargingstate

import app.data.dao.ChargingDao
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class SetChargingStateInCurrentChargingInfo(
    private val repository: ChargingDao,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, Boolean>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: Boolean) {
        repository.updateIsCharging(params)
    }

}
