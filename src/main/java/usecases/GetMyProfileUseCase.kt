/*
 * Fetches the current profile from the remote auth repository and saves the make and model of its
 * first listed vehicle as a local vehicle record. If the profile has no vehicles, or the first
 * vehicle lacks a make or model, nothing is written.
 */
package usecases

import app.network.api.AuthRepository
import app.data.dao.UserDao
import app.data.dao.UserVehicleDao
import app.model.UserVehicleEntity
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class GetMyProfileUseCase(
    private val profileRepository: AuthRepository,
    private val userRepository: UserDao,
    private val vehicleRepository: UserVehicleDao,
    eventBus: EventBus
) : UseCaseCoroutine<Unit,Unit>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: Unit) {

        val baseApiResponse = profileRepository.getMyProfile()
        val profileResponse = baseApiResponse.responseData

        if(profileResponse?.vehicles.isNullOrEmpty()){
            return
        }
        val firstVehicle = profileResponse?.vehicles?.firstOrNull()
        val vehicleMake = firstVehicle?.make
        val vehicleModel = firstVehicle?.model

        if(vehicleMake == null || vehicleModel == null){
            return
        }

        // The record id is always 1, so every run writes to the same id, and vehicles after the
        // first are never stored.
        val userVehicle = UserVehicleEntity(
            1,
            vehicleMake,
            vehicleModel
        )

        vehicleRepository.insertVehicle(userVehicle)
    }
}
