/*
 * Passes the given charger id straight to the repository's getChargerTest and returns that call's
 * result unchanged as the output.
 */
package app.admin.usecase

import app.data.dao.ChargerTestingRepository
import app.model.AdminChargerEntity
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class DeletePowerConfigUseCase(
    private val powerConfigDao: ChargerTestingRepository,
    eventBus: EventBus
) : UseCaseCoroutine<AdminChargerEntity?, String>(eventBus) {

    override suspend fun executeAsCoroutineInternal(chargerId: String) =
        powerConfigDao.getChargerTest(chargerId)
}
