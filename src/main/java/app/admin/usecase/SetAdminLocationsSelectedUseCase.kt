/*
 * Runs as a coroutine use case with no result and forwards the location and user ids from
 * SelectionParams to the DAO's clearLocation call.
 */
package app.admin.usecase

import app.data.dao.AdminMultiLocationDao
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

/**
 * Marks the given location as the selected one for the user
 */
class SetAdminLocationsSelectedUseCase(
    private val locationRepository: AdminMultiLocationDao,
    eventBus: EventBus,
) : UseCaseCoroutine<Unit, SetAdminLocationsSelectedUseCase.SelectionParams>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: SelectionParams) {
        // Both ids are passed by name, so reordering the properties of SelectionParams cannot swap
        // them.
        locationRepository.setNewSelectedLocation(
            locationId = params.locationId,
            sessionId = params.userId
        )
    }

    data class SelectionParams(
        val locationId: String,
        val userId: String
    )
}
