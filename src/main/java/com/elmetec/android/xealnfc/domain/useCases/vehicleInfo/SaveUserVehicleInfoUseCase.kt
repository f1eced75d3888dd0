/*
 * Stores the chosen vehicle through the DAO, then reports its make and model to
 * AnalyticsDispatcher under fixed key names.
 */
package com.elmetec.android.xealnfc.domain.useCases.vehicleInfo

import app.analytics.AnalyticsDispatcher
import app.data.dao.UserVehicleDao
import javax.inject.Inject
import logging.EventBus
import app.model.UserVehicleEntity
import app.powerconfig.UseCaseCoroutine

class SaveUserVehicleInfoUseCase @Inject constructor(
    private val userVehicleDao: UserVehicleDao,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, UserVehicleEntity>(eventBus) {
    override suspend fun executeAsCoroutineInternal(params: UserVehicleEntity) {
        // The insert runs first, so if it throws, no analytics event is sent for this vehicle.
        userVehicleDao.insertVehicle(params)
        AnalyticsDispatcher.handleParams(
            mapOf(
                "Vehicle Make" to params.make,
                "Vehicle Model" to params.model
            )
        )
    }
}
