/*
 * Sends one feedback / issue report with its log file to the backend. Used under three names by
 * its callers (in-app feedback, get help, pending feedback); they all pass the same seven values.
 */
package usecases

import app.powerconfig.UseCaseCoroutine
import logging.EventBus
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class SendIssueReportUseCase(
    private val api: FeedbackApi,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, SendIssueReportUseCase.ReportInput>(eventBus) {

    data class ReportInput(
        val reportFile: File,
        val message: String,
        val subject: String?,
        val sessionId: String?,
        val raiseBroadcast: Boolean,
        val status: String?,
        val source: String?
    )

    override suspend fun executeAsCoroutineInternal(params: ReportInput) {
        val text = "text/plain".toMediaType()
        val fields = linkedMapOf(
            "message" to params.message.toRequestBody(text),
            "subject" to params.subject.orEmpty().toRequestBody(text),
            "sessionId" to params.sessionId.orEmpty().toRequestBody(text),
            "raiseBroadcast" to params.raiseBroadcast.toString().toRequestBody(text),
            "status" to params.status.orEmpty().toRequestBody(text),
            "source" to params.source.orEmpty().toRequestBody(text)
        )
        val file = MultipartBody.Part.createFormData(
            "file",
            params.reportFile.name,
            params.reportFile.asRequestBody("application/octet-stream".toMediaType())
        )
        checkResponse(api.sendFeedback(fields, file))
    }
}
