/*
 * Turns a failed scenario into an error report sent to each UserReporter engine. It looks up the
 * charger tag and the tracker result, then wraps the exception in ScenarioResult.Fail. That result
 * must exist before the message mapper, the user-error resolver and the unavailable-reason lookup
 * run, since all three read it. Token, schedule, action and developer details go into a map, and
 * charger and reason tags go into a tag list.
 */
package app.scenario.failure

import logging.Logger2
import app.powerconfig.UseCaseCoroutine
import usecase.charging.GetChargerTagUseCase as ChargerDataRepository
import reportdata.ErrorReport
import app.tags.XealReason
import app.crashreport.UserReporter
import com.elmetec.android.xealnfc.service.ScenarioResult
import logging.EventBus
import usecases.NetworkHelper

class RecordScenarioFailureUseCase(
    private val userErrorResolver: GetScenarioFailureUserErrorUseCase,
    private val errorMessageMapper: FailureMessageUseCase,
    private val chargerRepository: ChargerDataRepository,
    private val formatter: JoinDescriptorsUseCase,
    private val tracker: NetworkHelper,
    eventBus: EventBus,
    private val xealReasonRepository: GetChargerUnavailableReasonUseCase,
) : UseCaseCoroutine<Unit, ScenarioFailureInfo>(
    eventBus = eventBus
) {

    override suspend fun executeAsCoroutineInternal(params: ScenarioFailureInfo) {
        val chargerId = params.context.chargerId

        // A null charger leaves its name and location out of the label and adds no charger tag.
        val charger = chargerRepository.executeAsCoroutine(chargerId, throwCancellation = true)
        val partnerTrackUuid = tracker.executeAsCoroutine(Unit, throwCancellation = true)

        // Descriptors keep the order name, full name, location, and absent ones are skipped; for
        // example, a charger with no location yields only its name and the tracker's full name.
        val charDescriptors: MutableList<String> = mutableListOf()

        charger?.name?.let {
            charDescriptors.add(it)
        }

        partnerTrackUuid?.fullName?.let {
            charDescriptors.add(it)
        }

        charger?.location?.let {
            charDescriptors.add(it)
        }

        val partnerTrackUuidDescription = formatter.execute(charDescriptors)

        // A message-less exception gives an empty message here, so the comparison below never sees
        // null.
        val result: ScenarioResult.Fail = ScenarioResult.Fail(
            scenario = params.serviceScenario,
            context = params.context,
            message = params.e.message ?: "",
            reason = params.e
        )

        // The charger's unavailable reason is only looked up when the user token is missing
        val xealReason = if (result.message == "USER_TOKEN_IS_EMPTY") {
            xealReasonRepository.executeAsCoroutine(params.context.chargerId, throwCancellation = true)
        } else {
            null
        }

        // The mapped message may be null, in which case an empty string is reported at the end.
        val message = errorMessageMapper.execute(result)
        val errorDetails = userErrorResolver.executeAsCoroutine(result, throwCancellation = true)

        // Missing token or schedule values become empty strings, so both keys are always present
        // in the details.
        val userEnteredToken = params.context.userTokenForChargerAsString ?: ""
        val userEnteredSchedule = params.context.userScheduleForChargerAsString ?: ""
        // Only the last step's name is recorded, and no Action key is added when the scenario has
        // no steps.
        val actionName = params.serviceScenario.steps.lastOrNull()?.name

        val chargers = mutableListOf<app.tags.Tag>()

        charger?.let {
            chargers.add(it)
        }

        val details = mutableMapOf<String, Any>()

        details["User Token"] = userEnteredToken
        details["Schedule Token"] = userEnteredSchedule

        errorDetails?.message?.let {
            details["User Error"] = it
        }

        actionName?.let {
            details["Action"] = it
        }

        // Falls back to the exception's fully qualified class name when its message is null.
        details["Developer Error Description"] = "${params.e.message ?: params.e::class.java.name}"

        // The reason code is added twice: once as an XealReason tag after the charger tag, and
        // once as a string detail.
        xealReason?.let {
            val xealReasonCode = it.code
            chargers.add(XealReason(xealReasonCode))
            details["Xeal Reason"] = xealReasonCode.toString()
        }

        val errorReport = ErrorReport(chargers.map { tag -> ErrorReport.TagProvider { tag.asMap() } }, partnerTrackUuidDescription, details)

        Logger2.engines.forEach { (it as? UserReporter)?.reportError(message ?: "", errorReport) }
    }

}
