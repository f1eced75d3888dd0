/*
 * Sends the locally stored vehicle's make and model in a profile request and saves the make and
 * model that come back. Nothing is sent when no vehicle is stored. Nothing is saved unless the
 * response yields both values.
 */
package usecases

import app.data.dao.UserVehicleDao
import app.model.UserVehicleEntity
import app.network.api.AuthRepository
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.domain.useCases.vehicleInfo.SaveUserVehicleInfoUseCase
import com.elmetec.android.xealnfc.repositories.network.requests.MyProfileRequest
import com.elmetec.android.xealnfc.repositories.network.requests.Vehicle
import com.elmetec.android.xealnfc.repositories.network.responses.MyProfileResponse
import logging.EventBus

class UpdateVehicleInfoUseCase(
    private val vehicleRepository: AuthRepository,
    private val saveVehicleInfo: SaveUserVehicleInfoUseCase,
    private val userInfoRepository: UserVehicleDao,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, Unit>(eventBus) {

    override suspend fun executeAsCoroutineInternal(input: Unit) {
        val currentUserVehicle = userInfoRepository.getVehicle() ?: return
        val model = currentUserVehicle.model
        val make = currentUserVehicle.make
        // The request carries a one-element vehicle list built from the stored make and model.
        val response = vehicleRepository.getMyProfile(MyProfileRequest(
            listOf(
                Vehicle(make, model)
            )
        ))
        // A null responseData or a null vehicles list gives a null userProfile, and the save below
        // is then skipped.
        val userProfile = (response.responseData as MyProfileResponse?)?.vehicles?.firstOrNull()

        val updateMake = userProfile?.make
        val updateModel = userProfile?.model

        if (updateMake != null && updateModel != null) {
            // The entity is always built with the constant 1 as its first argument.
            val vehicleInfoEntity =
                UserVehicleEntity(1, updateMake, updateModel)

            saveVehicleInfo.executeAsCoroutine(vehicleInfoEntity)
        }
    }
}
