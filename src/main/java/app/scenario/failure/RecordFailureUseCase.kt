/*
 * Sends one failure report to every logging engine that implements UserReporter. The report
 * carries an optional user-facing message and a developer description, and is labelled with the
 * tracker's full name when one exists.
 */
package app.scenario.failure

import app.powerconfig.UseCaseCoroutine
import app.crashreport.UserReporter
import logging.EventBus
import logging.Logger2
import reportdata.ErrorReport
import usecases.NetworkHelper

class RecordFailureUseCase(
    private val formatter: JoinDescriptorsUseCase,
    private val tracker: NetworkHelper,
    eventBus: EventBus,
) : UseCaseCoroutine<Unit, RecordFailureUseCase.Params>(
    eventBus = eventBus
) {

    override suspend fun executeAsCoroutineInternal(params: Params) {
        val partnerTrackUuid = tracker.executeAsCoroutine(Unit, throwCancellation = true)?.fullName
        // When the tracker returns null or has no full name, the label falls back to an empty
        // string.
        val partnerTrackUuidDescription = partnerTrackUuid?.let {
            JoinDescriptorsUseCase.joinDescriptors(listOf(it))
        } ?: ""

        val details = mutableMapOf<String, Any>()

        params.userFacingErrorMessage?.let {
            details["User Error"] = it
        }

        // Params declares developerError as non-null, so this entry is added on every call.
        params.developerError?.let {
            details["Developer Error Description"] = it
        }

        val errorReport = ErrorReport(label = partnerTrackUuidDescription, context = details)

        // Engines that are not UserReporter instances are skipped by the safe cast.
        Logger2.engines.forEach { (it as? UserReporter)?.reportError(params.message, errorReport) }
    }
    data class Params(val message: String, val userFacingErrorMessage: String?, val developerError: String)
}
