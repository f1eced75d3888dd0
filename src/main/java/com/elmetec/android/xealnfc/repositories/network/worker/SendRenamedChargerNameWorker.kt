/*
 * Sends a renamed charger name as a WorkManager job on the injected IO dispatcher and maps the use
 * case outcome to a work result. The login use case is only passed on to BaseWorker.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context
import androidx.work.WorkerParameters
import app.admin.usecase.SendRenamedChargerNameUseCase
import app.config.AppCoroutineDispatchers
import authorize.IsLoggedInUseCase
import kotlinx.coroutines.withContext
import logging.LogHelper

class SendRenamedChargerNameWorker(
        context: Context,
        workerParameters: WorkerParameters,
        private val sendRenamedChargerNameUseCase: SendRenamedChargerNameUseCase,
        private val logHelper: LogHelper,
        private val dispatchers: AppCoroutineDispatchers,
        isLoggedInUseCase: IsLoggedInUseCase
) : BaseWorker(isLoggedInUseCase, context, workerParameters) {
    init {
        logHelper.setTag("[SendRenamedChargerNameWorker]")
    }

    override suspend fun doSafelyWork(): Result = withContext(dispatchers.io) {
        try {
            LogHelper.debugFormatted(logHelper, "SendRenamedChargerNameWorker has been launched !!!")
            // A non-null value counts as success, and null returns retry, so WorkManager reruns
            // the job.
            return@withContext if (sendRenamedChargerNameUseCase.executeAsCoroutine(Unit, true) != null) {
                Result.success()
            } else {
                Result.retry()
            }
        } catch (e: Exception) {
            // Exceptions are caught here and also end in retry, without being logged.
            return@withContext Result.retry()
        }
    }
}
