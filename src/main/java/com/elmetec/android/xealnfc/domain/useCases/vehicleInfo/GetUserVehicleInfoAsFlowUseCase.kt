/*
 * Hands back the DAO's observeVehicles Flow unchanged, with no mapping, filtering or error
 * handling added; callers pass Unit and collect the result themselves.
 */
package com.elmetec.android.xealnfc.domain.useCases.vehicleInfo

import app.data.dao.UserVehicleDao
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import app.model.UserVehicleEntity
import app.powerconfig.UseCase

class GetUserVehicleInfoAsFlowUseCase @Inject constructor(
    private val userVehicleDao: UserVehicleDao
) : UseCase<Flow<UserVehicleEntity>, Unit>() {

    override fun execute(params: Unit): Flow<UserVehicleEntity> {
        return userVehicleDao.observeVehicles()
    }
}
