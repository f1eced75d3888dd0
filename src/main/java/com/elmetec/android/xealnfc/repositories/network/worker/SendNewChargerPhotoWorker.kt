/*
 * Background job that sends a charger's new photo through SendNewChargerPhotoUseCase on the IO
 * dispatcher and reports the outcome as a work Result. IsLoggedInUseCase is only passed on to
 * BaseWorker.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context
import androidx.work.WorkerParameters
import app.admin.usecase.SendNewChargerPhotoUseCase
import app.config.AppCoroutineDispatchers
import authorize.IsLoggedInUseCase
import kotlinx.coroutines.withContext
import logging.LogHelper

class SendNewChargerPhotoWorker(
    context: Context,
    params: WorkerParameters,
    private val sendNewChargerPhotoUseCase: SendNewChargerPhotoUseCase,
    private val logHelper: LogHelper,
    private val dispatchers: AppCoroutineDispatchers,
    isLoggedInUseCase: IsLoggedInUseCase
) :
    BaseWorker(isLoggedInUseCase, context, params) {

    init {
        logHelper.setTag("[SendNewChargerPhotoWorker]")
    }

    override suspend fun doSafelyWork(): Result {
        return withContext(dispatchers.io) {
            try {
                logHelper.debugFormatted("SendNewChargerPhotoWorker has been launched !!!")
                // Any non-null return counts as success, even false. Only null, or an Exception
                // caught below, gives failure, and the exception is dropped without logging.
                sendNewChargerPhotoUseCase.executeAsCoroutine(Unit, true)?.let {
                    Result.Success()
                } ?: Result.Failure()
            } catch (e: Exception) {
                Result.Failure()
            }
        }
    }

}
