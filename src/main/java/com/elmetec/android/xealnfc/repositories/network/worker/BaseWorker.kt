/*
 * Gates WorkManager coroutine jobs on login: doWork asks the login use case and only then runs a
 * subclass's doSafelyWork.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import authorize.IsLoggedInUseCase

abstract class BaseWorker(
    private val isLoggedInUseCase: IsLoggedInUseCase,
    appContext: Context,
    params: WorkerParameters,
): CoroutineWorker(appContext, params) {
    // The actual work only runs for a logged-in user.
    override suspend fun doWork(): Result {
        return if(isLoggedInUseCase.execute(Unit)){
            doSafelyWork()
        }
        else{
            // Returns failure rather than retry, so WorkManager does not back off and rerun this
            // attempt.
            Result.failure()
        }
    }
    protected abstract suspend fun doSafelyWork(): Result
}
