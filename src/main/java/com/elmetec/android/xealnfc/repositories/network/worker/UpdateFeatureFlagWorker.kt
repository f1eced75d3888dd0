/*
 * Refreshes feature flags as a background job by running UpdateFeatureFlagsUseCase on the IO
 * dispatcher and turning its outcome into a WorkManager Result. A non-null return from the use
 * case yields success. A null return or any thrown Exception yields retry, so WorkManager runs the
 * job again later.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import authorize.IsLoggedInUseCase
import app.usecase.featureflag.UpdateFeatureFlagsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.LogHelper

class UpdateFeatureFlagWorker(
    context: Context,
    params: WorkerParameters,
    isLoggedInUseCase: IsLoggedInUseCase,
    private val logHelper: LogHelper,
    private val updateFeatureFlagsUseCase: UpdateFeatureFlagsUseCase
) : BaseWorker(isLoggedInUseCase, context, params) {

    init {
        logHelper.setTag("[UpdateFeatureFlagWorker]")
    }

    override suspend fun doSafelyWork(): Result {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                LogHelper.debugFormatted(logHelper, " has been launched")
                // The coroutine scope itself is handed over as the use case's parameter
                updateFeatureFlagsUseCase.executeAsCoroutine(this)?.let {
                    // Reached only when executeAsCoroutine returns non-null; the returned value
                    // itself is discarded.
                    Result.success()
                } ?: Result.retry()
            } catch (e: Exception) {
                // Every Exception maps to retry, never to Result.failure().
                Result.retry()
            }
        }
    }
}
