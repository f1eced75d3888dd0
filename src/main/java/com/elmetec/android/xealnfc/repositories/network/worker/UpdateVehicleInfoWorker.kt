/*
 * Runs UpdateVehicleInfoUseCase with Unit as input and true as its second argument, reporting
 * success when the call returns and retry when it throws any Exception.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import authorize.IsLoggedInUseCase
import usecases.UpdateVehicleInfoUseCase

class UpdateVehicleInfoWorker(
    context: Context,
    params: WorkerParameters,
    private val updateVehicleInfoUseCase: UpdateVehicleInfoUseCase,
    isLoggedInUseCase: IsLoggedInUseCase
) : BaseWorker(isLoggedInUseCase, context, params) {

    override suspend fun doSafelyWork(): Result {
        return try {
            updateVehicleInfoUseCase.executeAsCoroutine(Unit, true)
            // The use case's return value is ignored; only the absence of an exception counts
            // here.
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
