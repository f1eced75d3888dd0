/*
 * Builds a feedback report from the logs around the current local time and sends it through the
 * issue-report use case. The result is true only when the sender returns non-null.
 * prepareReportAndSend extracts the logs on the io dispatcher. It then checks, in order, for an
 * error message, a zero level and a missing file name, logging and returning false at the first
 * one found. A SQLiteBlobTooBigException retries with half the window; any other exception is
 * logged and gives false.
 */
package app.feedback

import android.database.sqlite.SQLiteBlobTooBigException
import app.di3.BaseApplication
import app.powerconfig.UseCaseCoroutine
import logging.EventBus
import logging.extractLogToFile
import logging.LogHelper
import usecases.SendIssueReportUseCase as SendFeedbackUseCase
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Calendar

class SendInAppFeedbackUseCase(
    private val application: BaseApplication,
    private val feedbackSender: SendFeedbackUseCase,
    private val logger: LogHelper,
    eventBus: EventBus
) : UseCaseCoroutine<Boolean, SendInAppFeedbackUseCase.FeedbackParams>(eventBus) {

    class FeedbackParams(val message: String, val subject: String?, val chargerId: String, val contact: String?)

    override suspend fun executeAsCoroutineInternal(params: FeedbackParams): Boolean {
        val cal = Calendar.getInstance()
        /**
         * Shifts epoch millis to local wall-clock time: in a zone at UTC+1 with daylight saving
         * active, rawOffset 3,600,000 plus dstSavings 3,600,000 adds two hours.
         */
        val currentTimestamp = cal.timeInMillis + cal.timeZone.rawOffset + if (cal.get(
                Calendar.DST_OFFSET
            ) != 0
        ) cal.timeZone.dstSavings else 0

        /**
         * The window is 24 hours on each side of the shifted timestamp.
         */
        return prepareReportAndSend(currentTimestamp, 24 * 1_000 * 60 * 60, params)
    }

    /** True once the report has reached the backend. */
    private suspend fun prepareReportAndSend(timestamp: Long, timeWindow: Int, params: FeedbackParams): Boolean {
        // An empty message becomes a single space, and that same text goes into both the log file
        // and the report.
        val desc = if (params.message.isEmpty()) " " else params.message

        return try {
            val result = withContext(logger.dispatchers.io) {
                extractLogToFile(application, logger, desc, timestamp - timeWindow, timestamp + timeWindow)
            }

            if (result.message != null) {
                logger.logErrorTagged("Failed to extract logs: ${result.message}", LOG_TAG)
                return false
            }

            if (result.level == 0) {
                logger.logErrorTagged("Failed to extract logs: Log entries not found for selected date", LOG_TAG)
                return false
            }

            val fileName = result.tag
            if (fileName == null) {
                logger.logErrorTagged("Failed to send feedback: filename for logs is empty", LOG_TAG)
                return false
            }

            // A failed send gives null.
            feedbackSender.executeAsCoroutine(
                SendFeedbackUseCase.ReportInput(
                    File(fileName),
                    desc,
                    params.subject,
                    "",
                    false,
                    params.chargerId,
                    params.contact
                )
            ) != null
        } catch (ignored: Exception) {
            // The recursion halves the window each time, for example 86,400,000 to 43,200,000 to
            // 21,600,000, until a send returns or a different exception ends it with false.
            if (ignored !is SQLiteBlobTooBigException) {
                logger.logErrorTagged("Failed to send feedback: ${ignored.localizedMessage}", LOG_TAG)
                false
            } else {
                // retry with half the time window when the extracted logs are too big
                prepareReportAndSend(timestamp, (timeWindow / 2.0).toInt(), params)
            }
        }
    }

    companion object {
        /**
         * Tags every error this use case logs.
         */
        const val LOG_TAG = "[SendInAppFeedbackUseCase]"
    }
}
