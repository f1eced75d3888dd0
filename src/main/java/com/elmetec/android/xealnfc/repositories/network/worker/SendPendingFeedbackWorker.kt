/*
 * Runs the pending-feedback send as a WorkManager job on the IO dispatcher and turns its outcome
 * into a work result. The login use case is only passed on to BaseWorker.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context
import androidx.work.WorkerParameters
import authorize.IsLoggedInUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.LogHelper
import usecases.SendPendingFeedbackUseCase

/**
 * Sends feedback to the server in case we have some feedback proposals waiting for sending
 * **/
class SendPendingFeedbackWorker(
        context: Context,
        params: WorkerParameters,
        isLoggedInUseCase: IsLoggedInUseCase,
        private val logHelper: LogHelper,
        private val sendPendingFeedbackUseCase: SendPendingFeedbackUseCase,
) : BaseWorker(isLoggedInUseCase, context, params) {
    init {
        logHelper.setTag("[SendPendingFeedbackWorker]")
    }

    override suspend fun doSafelyWork(): Result = withContext(Dispatchers.IO) {
        try {
            LogHelper.debugFormatted(logHelper, "SendPendingFeedbackWorker has been launched")
            // A non-null value from the use case means success. A null value, like an exception
            // below, yields retry, so WorkManager schedules another attempt instead of dropping
            // the feedback.
            if (sendPendingFeedbackUseCase.executeAsCoroutine(Unit) != null) {
                return@withContext Result.success()
            } else {
                return@withContext Result.retry()
            }
        } catch (e: Exception) {
            return@withContext Result.retry()
        }
    }
}
