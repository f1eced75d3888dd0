/*
 * Sends the charger public key as a WorkManager job on the injected IO dispatcher and turns the
 * use case outcome into a work result. The login use case is only passed on to BaseWorker.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context
import androidx.work.WorkerParameters
import app.admin.usecase.SendPubKeyForChargerUseCase
import app.config.AppCoroutineDispatchers
import authorize.IsLoggedInUseCase
import kotlinx.coroutines.withContext
import logging.LogHelper

class SendPubKeyWorker(
        context: Context,
        workerParameters: WorkerParameters,
        private val sendPubKeyForChargerUseCase: SendPubKeyForChargerUseCase,
        private val logHelper: LogHelper,
        private val dispatchers: AppCoroutineDispatchers,
        isLoggedInUseCase: IsLoggedInUseCase
) : BaseWorker(isLoggedInUseCase, context, workerParameters) {
    init {
        logHelper.setTag("[SendPubKeyWorker]")
    }

    override suspend fun doSafelyWork(): Result = withContext(dispatchers.io) {
        try {
            LogHelper.debugFormatted(logHelper, "SendPubKeyWorker has been launched !!!")
            // The use case runs with Unit and true. Any non-null value is success, while null or
            // an exception returns retry, so WorkManager tries again later.
            return@withContext if (sendPubKeyForChargerUseCase.executeAsCoroutine(Unit, true) != null) {
                Result.success()
            } else {
                Result.retry()
            }
        } catch (e: Exception) {
            return@withContext Result.retry()
        }
    }
}
