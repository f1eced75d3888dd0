/*
 * Flushes stored pending feedback reports when the internet is reachable. Each record from the
 * ledger DAO is checked for its report file. If the file exists, the record becomes a ReportInput
 * and is handed to SendIssueReportUseCase; otherwise the record is simply dropped. Every record
 * the loop visits is deleted either way.
 */
package usecases

import app.data.dao.LedgerDao
import logging.LogHelper
import app.powerconfig.UseCaseCoroutine
import logging.EventBus
import app.storage.LocalFileStore
import app.util2.NetworkConnectionCheck
import java.io.File

class SendPendingFeedbackUseCase(
        private val pendingFeedbackRepository: LedgerDao,
        private val sendFeedbackUseCase: SendIssueReportUseCase,
        private val fileHelper: LocalFileStore,
        private val networkConnectionCheckUtil: NetworkConnectionCheck,
        private val logger: LogHelper,
        eventBus: EventBus
) : UseCaseCoroutine<Unit, Unit>(eventBus) {

    init {
        logger.setTag(TAG)
    }

    override suspend fun executeAsCoroutineInternal(input: Unit) {
        // When offline, nothing is read or deleted, so every record stays in place for a later
        // run.
        if (!networkConnectionCheckUtil.isInternetAvailable()) return
        for (feedback in pendingFeedbackRepository.getAll()) {
            if (fileHelper.fileFor(feedback.filePath).exists()) {
                val file: File = fileHelper.fileFor(feedback.filePath)
                val input = SendIssueReportUseCase.ReportInput(
                        reportFile = file,
                        message = feedback.message,
                        subject = feedback.title,
                        sessionId = feedback.sessionId,
                        raiseBroadcast = false,
                        status = feedback.status,
                        source = feedback.source
                )
                logger.log("Try to delete old PendingFeedback $feedback")
                // Deletion comes before the send call, so the record is already gone by the time
                // the report is sent.
                pendingFeedbackRepository.deleteById(feedback.id)
                logger.log("Try to send Feedback based on PendingFeedback data $feedback")
                sendFeedbackUseCase.executeAsCoroutine(input)
            } else {
                logger.log("Report File is not exist, try to delete PendingFeedback $feedback")
                // Without its file a record has nothing to resend, so it is only removed.
                pendingFeedbackRepository.deleteById(feedback.id)
            }
        }
    }

    private companion object {
        const val TAG = "[SendPendingFeedbackUseCase]"
    }
}
