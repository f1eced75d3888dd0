/*
 * Uploads stored Memfault chunks one device at a time. It reads the device ids held by
 * MemfaultChunkDao and then calls SendMemfaultLogsUseCase for each id, all on the IO dispatcher.
 * Progress and errors go to LogHelper under the tag set in init.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context
import androidx.work.WorkerParameters
import app.config.AppCoroutineDispatchers
import app.data.dao.MemfaultChunkDao
import app.logs.SendMemfaultLogsUseCase
import authorize.IsLoggedInUseCase
import kotlinx.coroutines.withContext
import logging.LogHelper

internal class SendMemfaultDataWorker(context: Context,
                             params: WorkerParameters,
                             private val sendMemfaultLogsUseCase: SendMemfaultLogsUseCase,
                             private val memfaultChunkDao: MemfaultChunkDao,
                             private val logHelper: LogHelper,
                             private val dispatchers: AppCoroutineDispatchers,
                             isLoggedInUseCase: IsLoggedInUseCase
) : BaseWorker(isLoggedInUseCase, context, params) {


    init {
        logHelper.setTag("[SendMemfaultDataWorker]")
    }

    override suspend fun doSafelyWork(): Result {
        // This log runs on the caller's context, before the switch to the IO dispatcher.
        logHelper.debugFormatted("doWork")
        return withContext(dispatchers.io) {
            try {
                val deviceIds = memfaultChunkDao.getDeviceIds()
                logHelper.debugFormatted("doWork - device ids: $deviceIds")
                // Ids are sent one after another. An exception for one id skips the remaining ids
                // and makes the whole run report failure. An empty id list still reports success.
                deviceIds.forEach {
                    sendMemfaultLogsUseCase.executeAsCoroutine(it)
                }
                logHelper.debugFormatted("doWork - success")
                Result.Success()
            } catch (t: Exception) {
                logHelper.errorFormatted("doWork - failure " + t.message)
                Result.Failure()
            }

        }

    }
}
