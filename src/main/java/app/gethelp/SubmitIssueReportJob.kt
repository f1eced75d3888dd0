/*
 * Builds an issue text from the form inputs, finds a log file, and uploads both through the view
 * model's use cases. Throughout, it drives the view model's loading and submitted flags.
 */
package app.gethelp

import app.logs.Params as LogsParams
import logging.LogHelper
import logging.Logger2
import usecases.SendIssueReportUseCase as LogUploadUseCase
import java.io.File
import java.util.Date

internal class SubmitIssueReportJob(
    private val viewModel: GetHelpViewModel,
    private val hasPhone: Boolean,
    private val hasEmail: Boolean,
    private val issueDescription: String,
    private val make: String,
    private val model: String,
    private val phoneNumber: String,
) {
    suspend fun submit() {
        val current = viewModel._uiState.value
        // Sets loading first so the screen can show progress during both suspending calls.
        viewModel._uiState.emit(current.copy(loading = true))

        // Hypothetical: both flags give "Phone and Email", email only gives "Email", and neither
        // gives an empty string.
        val prefer = buildString {
            if (hasPhone) append("Phone")
            if (hasEmail) {
                if (isNotEmpty()) append(" and ")
                append("Email")
            }
        }

        // For example, "Won't start", "X", "Y", "Phone", "555" gives "Won't start\nMake:X,
        // Model:Y\nContact Preference:Phone\nPhone Number:555".
        val issueState = buildString {
            append(issueDescription)
            append("\nMake:")
            append(make)
            append(", Model:")
            append(model)
            append("\nContact Preference:")
            append(prefer)
            append("\nPhone Number:")
            append(phoneNumber)
        }

        try {
            // Uses the path in result.tag when present; otherwise it builds a name ending in
            // ".log.gzip" in the app's external files directory. Any exception here is logged and
            // yields null.
            val logFile = try {
                val result = viewModel.issueReporter.executeAsCoroutine(
                    LogsParams(
                        date = Date(System.currentTimeMillis()),
                        description = issueState
                    )
                )
                if (result?.tag != null) {
                    File(result.tag)
                } else {
                    File(
                        viewModel.appContext.getExternalFilesDir(null)!!.absolutePath +
                                File.separatorChar +
                                viewModel.logger.buildLogFileName(viewModel.appContext) +
                                ".log.gzip"
                    )
                }
            } catch (e: Exception) {
                Logger2.log(e.localizedMessage ?: "N/A")
                null
            }

            // When the lookup failed, this throws. The outer catch then handles it, so the upload
            // is skipped.
            val fileToUpload = logFile!!
            val userName = viewModel.sessionId.orEmpty()
            val userEmail = viewModel.chargerId.orEmpty()
            viewModel.logUploader.executeAsCoroutine(
                LogUploadUseCase.ReportInput(
                    fileToUpload,
                    issueState,
                    null,
                    userName,
                    true,
                    userEmail,
                    ""
                )
            )
        } catch (e: Exception) {
            LogHelper.errorFormatted(
                viewModel.logger,
                "onSubmitClicked about to send issue report ${e.message}"
            )
            Logger2.log(e.localizedMessage ?: "N/A")
        } finally {
            // Re-reads the state instead of reusing current, so other updates made meanwhile are
            // kept. Submitted becomes true whether or not the upload succeeded.
            val refreshed = viewModel._uiState.value
            viewModel._uiState.emit(refreshed.copy(loading = false, submitted = true))
        }
    }
}
