/*
 * Reads the stored user vehicle once through the DAO inside the coroutine base class, which is
 * built with the injected EventBus.
 */
package com.elmetec.android.xealnfc.domain.useCases.vehicleInfo

import app.data.dao.UserVehicleDao
import javax.inject.Inject
import logging.EventBus
import app.model.UserVehicleEntity
import app.powerconfig.UseCaseCoroutine

/**
 * Use case to fetch the user vehicle info
 */
class GetUserVehicleInfoUseCase @Inject constructor(
    private val userVehicleDao: UserVehicleDao,
    eventBus: EventBus,
) : UseCaseCoroutine<UserVehicleEntity?, Unit>(eventBus) {

    /**
     * Narrows the base class's nullable result to a non-null UserVehicleEntity, which Kotlin
     * allows; the value comes straight from getVehicle.
     */
    override suspend fun executeAsCoroutineInternal(params: Unit): UserVehicleEntity {
        return userVehicleDao.getVehicle()
    }
}
