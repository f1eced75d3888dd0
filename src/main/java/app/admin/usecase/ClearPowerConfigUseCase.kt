/*
 * Hands the given charger id to the repository's getTestsByCharger and returns that call's result
 * unchanged as this use case's output.
 */
package app.admin.usecase

import app.data.dao.ChargerTestingRepository
import app.model.AdminChargerEntity
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class ClearPowerConfigUseCase(
    private val powerConfigDao: ChargerTestingRepository,
    eventBus: EventBus
) : UseCaseCoroutine<List<AdminChargerEntity>, String>(eventBus) {

    override suspend fun executeAsCoroutineInternal(chargerId: String) =
        powerConfigDao.getTestsByCharger(chargerId)

}
