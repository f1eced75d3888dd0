/*
 * Logs each scenario result and, for failed charger-info scenarios, maps the failure to a user
 * error and shows it in a dialog, logging an error when that cannot be done.
 */
package app.dpo

import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.scenario.GetChargerInfoScenario
import com.elmetec.android.xealnfc.ui.dpo.MapConfigFragment
import kotlinx.coroutines.flow.FlowCollector
import logging.LogHelper
import logging.Logger2
import app.events.DialogHelper

class FailureCollector(private val owner: MapConfigFragment) : FlowCollector<ScenarioResult> {
    override suspend fun emit(value: ScenarioResult) = handleResult(value)

    private suspend fun handleResult(result: ScenarioResult) {
        LogHelper.debugFormatted(owner.logHelper, "collected $result")

        // Other results, including failures of other scenarios, are only logged.
        if (result is ScenarioResult.Fail && result.scenario is GetChargerInfoScenario) {
            val useCase = owner.getScenarioFailureUserErrorUseCase
            val error = useCase.executeAsCoroutine(result, true)
            // Without a message or an attached activity, control reaches the error log below.
            if (error?.message != null) {
                owner.activity?.let { activity ->
                    DialogHelper.showDialog(activity, error.title, error.message, owner.context?.getString(R.string.home), null, null, null, error.icon)
                    // Returning here skips the error log once the dialog is shown.
                    return
                }
            }

            // fall through if we can't find an answer
            Logger2.logError(Throwable("Unable to map error to user error message - $result"))
        }
    }
}
