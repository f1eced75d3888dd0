/*
 * Runs the pending-firmware sync use case on the IO dispatcher as a background job and turns its
 * outcome into a work result. A non-null use-case result counts as success. A null result or any
 * thrown exception is logged and answered with retry, so a failure never escapes the worker.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context
import androidx.work.WorkerParameters
import app.config.AppCoroutineDispatchers
import authorize.IsLoggedInUseCase
import firmware.sync.SyncPendingFirmwareUseCase
import kotlinx.coroutines.withContext
import logging.LogHelper

/**
 * This worker synchronises the stored firmwares with the server and retries when that fails.
 */
class SyncFirmwaresWorker(
    context: Context, params: WorkerParameters,
    private val synchronyFirmwaresInStoreWithServerUseCase: SyncPendingFirmwareUseCase,
    private val logHelper: LogHelper,
    private val dispatchers: AppCoroutineDispatchers,
    isLoggedInUseCase: IsLoggedInUseCase
) : BaseWorker(isLoggedInUseCase, context, params) {

    override suspend fun doSafelyWork(): Result {
        return withContext(dispatchers.io) {
            try {
                logHelper.debugFormatted("Starting")
                // The use case takes no input, so Unit is passed; noAlert is set on the call.
                val params = Unit
                val result =
                    synchronyFirmwaresInStoreWithServerUseCase.executeAsCoroutine(params, noAlert = true)
                // A null result is how the use case reports a failed sync here, which is why it
                // leads to retry instead of failure.
                return@withContext if (result != null) {
                    logHelper.debugFormatted("Success")
                    Result.success()
                } else {
                    logHelper.errorFormatted("Error, retrying")
                    Result.retry()
                }
            } catch (error: Exception) {
                logHelper.errorFormatted("Error fetching pending firmware ${error.message}")
                return@withContext Result.retry()
            }
        }
    }
}
