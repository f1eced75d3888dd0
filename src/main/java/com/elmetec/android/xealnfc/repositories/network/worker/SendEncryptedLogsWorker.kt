/*
 * Runs as a background worker on top of BaseWorker: it sends encrypted logs through the use case
 * on the injected IO dispatcher and turns the outcome into a work result.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context
import androidx.work.WorkerParameters
import app.admin.usecase.SendEncryptedLogsUseCase
import app.config.AppCoroutineDispatchers
import authorize.IsLoggedInUseCase
import kotlinx.coroutines.withContext
import logging.LogHelper

class SendEncryptedLogsWorker (
    context: Context,
    params: WorkerParameters,
    private val sendEncryptedLogsUseCase: SendEncryptedLogsUseCase,
    private val logHelper: LogHelper,
    private val dispatchers: AppCoroutineDispatchers,
    isLoggedInUseCase: IsLoggedInUseCase
) : BaseWorker(isLoggedInUseCase, context, params) {

    init {
        logHelper.setTag ("[SendEncryptedLogsWorker]")
    }

    override suspend fun doSafelyWork(): Result = withContext(dispatchers.io) {
        return@withContext try {
            logHelper.debugFormatted("SendEncryptedLogsWorker has been launched !!!")
            val result : Boolean? = sendEncryptedLogsUseCase.executeAsCoroutine(Unit, true)
            // Only an explicit true counts as success. False or null gives failure, and any
            // exception from the use case also becomes failure rather than a retry.
            if (result == true) Result.success()
            else Result.failure()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
