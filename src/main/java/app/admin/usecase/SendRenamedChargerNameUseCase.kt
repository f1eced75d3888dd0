/*
 * Sends the charger renames saved locally for the user's selected location to the server, one
 * request per charger. It reads the user, then that user's selected location, then the pending
 * entries for that location, and stops silently if any of these is null. An empty list sends
 * nothing. Each request goes through safeApiCallSnackBarErrorReport, which yields a response or
 * null.
 */
package app.admin.usecase

import app.data.dao.AdminMoveChargerDao
import app.data.dao.AdminMultiLocationDao
import app.data.dao.UserDao
import app.model.AdminMoveChargerToLocationEntity
import app.network.api.ChargerService
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.requests.RenamedChargerNameRequest
import com.elmetec.android.xealnfc.service.tlv.isNotNull
import logging.EventBus

/**
 * Sends REST API request to let server know, that charger has new name
 */
class SendRenamedChargerNameUseCase(
    private val apiService: ChargerService,
    private val localRepository: AdminMoveChargerDao,
    private val locationRepository: AdminMultiLocationDao,
    private val userRepository: UserDao,
    eventBus: EventBus,
) : UseCaseCoroutine<Unit, Unit>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: Unit) {
        val user = userRepository.getUser() ?: return
        val location = locationRepository.getSelectedLocation(user.userId) ?: return
        val changedChargerNameSet: List<AdminMoveChargerToLocationEntity> =
            localRepository.getNewChargers(location.locationId) ?: return

        // do a API request that a name has been changed or not for charger
        changedChargerNameSet.forEach { newChargerName ->
            val response = safeApiCallSnackBarErrorReport {
                apiService.renameCharger(
                    newChargerName.chargerId,
                    RenamedChargerNameRequest(newChargerName.name)
                )
            }
            // make sure it is safe call not to obtain NULL
            if (response.isNotNull()) {
                // if successful - remove data from charger so no request should be performed
                if (response?.success == true) {
                    // Only a response with success == true clears the local entry by chargerId; a
                    // null or failed response keeps it, so the next run sends the rename again.
                    localRepository.clearChargerMoves(newChargerName.chargerId)
                }
            }
        }
    }

}
