/*
 * Background job that sends a charger's new name through SendNewChargerNameUseCase on the IO
 * dispatcher and reports the outcome as a work Result. IsLoggedInUseCase is only passed on to
 * BaseWorker.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context
import androidx.work.WorkerParameters
import app.admin.usecase.SendNewChargerNameUseCase
import app.config.AppCoroutineDispatchers
import authorize.IsLoggedInUseCase
import kotlinx.coroutines.withContext
import logging.LogHelper

class SendNewChargerNameWorker(
    context: Context,
    params: WorkerParameters,
    private val sendNewChargerNameUseCase: SendNewChargerNameUseCase,
    private val logHelper: LogHelper,
    private val dispatchers: AppCoroutineDispatchers,
    isLoggedInUseCase: IsLoggedInUseCase
) :
    BaseWorker(isLoggedInUseCase, context, params) {

    init {
        logHelper.setTag("[SendNewChargerNameWorker]")
    }

    override suspend fun doSafelyWork(): Result {
        return withContext(dispatchers.io) {
            try {
                logHelper.debugFormatted("SendNewChargerNameWorker has been launched !!!")
                // Any non-null return counts as success, whatever its value. Only null, or an
                // Exception caught below, gives failure, and that exception is not logged.
                sendNewChargerNameUseCase.executeAsCoroutine(Unit, true)?.let {
                    Result.Success()
                } ?: Result.Failure()
            } catch (e: Exception) {
                Result.Failure()
            }
        }
    }

}
