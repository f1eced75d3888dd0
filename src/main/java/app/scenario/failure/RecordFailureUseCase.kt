package app.scenario.failure

import app.logging.Logger2
import app.powerconfig.UseCaseCoroutine
import app.report.ErrorReport
import app.util.CommonUtils
import logging.EventBus
import usecases.NetworkHelper

class RecordFailureUseCase(
    private val formatter: JoinDescriptorsUseCase,
    private val tracker: NetworkHelper,
    eventBus: EventBus,
) : UseCaseCoroutine<Unit, RecordFailureUseCase.Params>(
    eventBus = eventBus
) {

    override suspend fun executeAsCoroutineInternal(params: Params) {
        // Cancellation is rethrown rather than swallowed, so a cancelled caller stops here instead
        // of logging a report without the tracker name.
        val partnerTrackUuid = tracker.executeAsCoroutine(Unit, throwCancellation = true)?.fullName
        // With no tracker name the description is an empty string, never null.
        val partnerTrackUuidDescription = partnerTrackUuid?.let {
            formatter.joinDescriptors(CommonUtils.wrapAsList(it))
        } ?: ""

        val errorReport = ErrorReport()
        val details = errorReport.details

        params.userFacingErrorMessage?.let {
            details["User Error"] = it
        }

        // developerError is declared non-null, so this block always runs and the key is always
        // set.
        params.developerError?.let {
            details["Developer Error Description"] = it
        }

        errorReport.description = partnerTrackUuidDescription

        Logger2.d(params.message, errorReport)
    }
    data class Params(val message: String, val userFacingErrorMessage: String?, val developerError: String)
}
