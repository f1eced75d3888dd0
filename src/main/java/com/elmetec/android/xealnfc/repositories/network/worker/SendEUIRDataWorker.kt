/*
 * Uploads energy usage interval reporting data as a background job. doSafelyWork runs
 * SendEuirDataUseCase on the IO dispatcher and maps its outcome to a WorkManager Result.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context

import androidx.work.WorkerParameters

import app.config.AppCoroutineDispatchers
import authorize.IsLoggedInUseCase
import energyusage.SendEuirDataUseCase
import kotlinx.coroutines.withContext
import logging.LogHelper

internal class SendEUIRDataWorker(
    context: Context,
    params: WorkerParameters,
    private val sendEnergyUsageIntervalReportingDataUseCase: SendEuirDataUseCase,
    private val dispatchers: AppCoroutineDispatchers,
    private val logHelper : LogHelper,
    isLoggedInUseCase: IsLoggedInUseCase
) : BaseWorker(isLoggedInUseCase,context, params){

    init {
        logHelper.setTag(WORKER_TAG)
    }

    override suspend fun doSafelyWork() = withContext(dispatchers.io){

        try {
            LogHelper.debugFormatted(logHelper,"SendEUIRDataWorker has been launched !!!")
            // Only an exact true counts as success; false or null from the use case yields
            // Result.failure.
            return@withContext if(sendEnergyUsageIntervalReportingDataUseCase.executeAsCoroutine(Unit, true) == true) Result.success() else Result.failure()
        }
        catch (ex: Exception){
            // The exception is swallowed without logging, so a thrown error and a false result
            // look the same to WorkManager.
            return@withContext Result.failure()
        }
    }

    private companion object {
        const val WORKER_TAG = "[SendEUIRDataWorker]"
    }
}
