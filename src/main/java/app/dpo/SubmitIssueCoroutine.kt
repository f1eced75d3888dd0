/*
 * Builds and sends an issue report. It marks the UI as submitted and loads the location, and it
 * goes on only when a location id exists. It then joins the network's disabled chargers and the
 * checked reasons into one subject, saves logs to get a file, and uploads that file with the
 * subject. Failures while saving or uploading are logged, not rethrown.
 */
package app.dpo

import app.logs.Params as LogsParams
import app.powerconfig.UseCaseCoroutine
import logging.LogHelper
import logging.Logger2
import usecases.SendIssueReportUseCase as ReportUploader
import java.io.File
import java.util.Date
import java.util.UUID

suspend fun SubmitIssueCoroutine(
    viewModel: TroubleshootViewModel,
    errors: List<PossibleErrors>,
    comment: String,
) {
    // The state becomes SUBMITTED before any IO, so it stays so even when no location exists or
    // the upload fails.
    viewModel.uiState.value = viewModel.uiState.value.copy(state = SubmissionState.SUBMITTED)
    val panel = viewModel.networkRepo.executeAsCoroutine(Unit)
    if (panel?.locationId != null) {
        var subject = "Reasons: "
        // Get device vms if any and which device failed
        LogHelper.debugFormatted(viewModel.logger, "charger vms networkId: ")
        // An empty network id is passed when none is set.
        val chargerVms = viewModel.exportRepo.getNetworkNodes(viewModel.networkId.orEmpty())

        var failedChargerIds = "Chargers:"

        chargerVms.forEach {
            if (!it.enabled) {
                failedChargerIds += it.deviceId + ", "
            }
        }

        for (error in errors) {
            if (error.checked) {
                subject += error.description + ","
            }
        }

        // Example: disabled charger A and checked reasons X and Y give "Chargers:A, . Reasons:
        // X,Y,. Additional Comments: " followed by the comment.
        subject =
            "$failedChargerIds. $subject. Additional Comments: $comment"
        var file: File? = null
        try {
            val logEntryyy =
                viewModel.reportSaver.executeAsCoroutine(
                    LogsParams(Date(System.currentTimeMillis()), subject),
                )
            // Uses the saved entry's tag as the file path when present, or else a .log.gzip file
            // named by the logger under the app's external files directory.
            file =
                if (logEntryyy?.tag != null) {
                    File(logEntryyy.tag!!)
                } else {
                    File(
                        viewModel.deviceContext.getExternalFilesDir(null)!!.absolutePath +
                            File.separatorChar +
                            viewModel.logger.buildLogFileName(viewModel.deviceContext) +
                            ".log.gzip",
                    )
                }
        } catch (e: Exception) {
            Logger2.log(e.localizedMessage ?: "N/A")
        }
        try {
            // If the block above threw before assigning, file is still null; this line then
            // throws, the catch below logs it, and nothing is uploaded.
            val uploadParam =
                ReportUploader.ReportInput(
                    file!!,
                    subject,
                    null,
                    "",
                    true,
                    "",
                    UUID.randomUUID().toString(),
                )
            viewModel.reportUploader.executeAsCoroutine(uploadParam)
        } catch (e: Exception) {
            LogHelper.errorFormatted(
                viewModel.logger,
                "onSubmitClicked about to send issue report " +
                    e.message,
            )
            Logger2.log(e.localizedMessage ?: "N/A")
        }
    }
}
