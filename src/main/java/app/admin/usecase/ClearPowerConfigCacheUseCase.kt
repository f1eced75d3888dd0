/*
 * Passes the input string to getLocations on the multi-location DAO and returns that call's result
 * unchanged as the use case's output.
 */
package app.admin.usecase

import app.data.dao.AdminMultiLocationDao
import app.model.AdminMultiLocationEntity
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class ClearPowerConfigCacheUseCase(
    private val powerConfigStore: AdminMultiLocationDao,
    eventBus: EventBus
) : UseCaseCoroutine<List<AdminMultiLocationEntity>, String>(eventBus) {

    override suspend fun executeAsCoroutineInternal(input: String) =
        powerConfigStore.getLocations(input)
}
