/*
 * Refreshes the user's profile as a background job and returns success when the profile use case
 * returns normally, whatever it returns, and retry when it throws.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context
import androidx.work.WorkerParameters
import authorize.IsLoggedInUseCase
import usecases.GetMyProfileUseCase

class SyncMyProfileWorker(
    context: Context, params: WorkerParameters,
    private val getMyProfileUseCase: GetMyProfileUseCase,
    isLoggedInUseCase: IsLoggedInUseCase
) : BaseWorker(isLoggedInUseCase, context, params) {

    override suspend fun doSafelyWork(): Result {
        return try {
            getMyProfileUseCase.executeAsCoroutine(Unit, noAlert = true)
            return Result.success()
        } catch (error: Exception) {
            return Result.retry()
        }
    }
}
