/*
 * Sends a locally saved in-app feedback once enough time has passed since it was started, then
 * clears the saved copy. It reads the temporary feedback, checks its sentiment and start time, and
 * compares that start time with the current local time. Only then does it send through the use
 * case. It runs on Dispatchers.IO directly rather than on an injected dispatcher.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context
import androidx.work.WorkerParameters
import feedback.ClearTemporaryInAppFeedbackUseCase
import feedback.GetTemporaryInAppFeedbackUseCase
import app.feedback.SendInAppFeedbackUseCase
import authorize.IsLoggedInUseCase
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.LogHelper

class SendInAppFeedbackWorker (
    context: Context,
    params: WorkerParameters,
    isLoggedInUseCase: IsLoggedInUseCase,
    private val logHelper: LogHelper,
    private val getTemporaryInAppFeedbackUseCase: GetTemporaryInAppFeedbackUseCase,
    private val clearTemporaryInAppFeedbackUseCase: ClearTemporaryInAppFeedbackUseCase,
    private val sendInAppFeedbackUseCase: SendInAppFeedbackUseCase,
) : BaseWorker(isLoggedInUseCase, context, params) {

    override suspend fun doSafelyWork(): Result = withContext(Dispatchers.IO) {
        return@withContext try {
            logHelper.logDebugTagged("has been launched", "[SendInAppFeedbackWorker]")
            val tempFeedback = getTemporaryInAppFeedbackUseCase.execute(Unit)
            logHelper.logDebugTagged("Temporary Saved Feedback: $tempFeedback", "[SendInAppFeedbackWorker]")
            // Nothing is sent when there is no saved feedback, no sentiment, or a start time of
            // zero or less, and the worker still reports success in those cases.
            tempFeedback?.let { tpf ->
                tpf.feedbackSentiment?.let { smty ->
                    if (tpf.feedbackStartTime>0) {
                        // Current local time, including the daylight saving offset when active
                        val calendar: Calendar = Calendar.getInstance()
                        var diff = calendar.timeInMillis + calendar.timeZone.rawOffset
                        if (calendar.get(Calendar.DST_OFFSET) != 0) diff += + calendar.timeZone.dstSavings
                        // The gap must exceed 28,800,000 ms, which is eight hours. For example, a
                        // start time nine hours earlier passes, while one seven hours earlier
                        // leaves the feedback saved for a later run.
                        if ((diff - tpf.feedbackStartTime) > 28800000){ // Minimum timer
                            logHelper.logDebugTagged("Send Saved Feedback", "[SendInAppFeedbackWorker]")
                            // A missing message becomes a single space, missing charger or
                            // feedback ids become empty strings. The stored feedback is cleared
                            // only once it is sent, so a failed send is tried again on the next run.
                            if (sendInAppFeedbackUseCase.executeAsCoroutine(SendInAppFeedbackUseCase.FeedbackParams(tpf.feedbackMessage?: " " , smty, tpf.chargerId?:"", tpf.feedbackId?:"")) == true)
                                clearTemporaryInAppFeedbackUseCase.execute(Unit)
                        }
                    }
                }
            }
            Result.success()
        } catch (e: Exception) {
            // Any exception thrown while reading, sending or clearing is logged and reported as
            // failure.
            logHelper.logDebugTagged("Send Saved Feedback failed: " + e.localizedMessage, "[SendInAppFeedbackWorker]")
            Result.failure()
        }
    }

}
