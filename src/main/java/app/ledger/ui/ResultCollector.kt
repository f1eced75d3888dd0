/*
 * Turns each scenario result into view model state. A successful ledger download schedules ledger
 * work and posts successResult. A failure posts failResult and, unless the transport was
 * cancelled, sends its message on the event bus.
 */
package app.ledger.ui

import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.exception.TransportCancelledException
import com.elmetec.android.xealnfc.service.nfc.NfcExceptions
import com.elmetec.android.xealnfc.service.scenario.GetLedgerRecordsForServerScenario
import kotlinx.coroutines.flow.FlowCollector
import logging.OptionalFields

class ResultCollector<T : ScenarioResult>(val viewModel: DownloadLedgerViewModel) : FlowCollector<T> {

    override suspend fun emit(t: T) {
        if (t is ScenarioResult.Success) {
            if (t.scenario is GetLedgerRecordsForServerScenario) {
                viewModel.workScheduler.enqueueLedgersWork()
                viewModel.successResult.value = t
            }
            // Successes of other scenarios are ignored.
            return
        }
        if (t !is ScenarioResult.Fail) {
            return
        }
        val reason = t.reason
        // Posted before the cancellation check, so a cancelled run still ends loading and reaches
        // failState.
        viewModel.failResult.value = t
        if (reason is TransportCancelledException) {
            return
        }
        var message: String?
        when (reason) {
            is NfcExceptions.IOException -> {
                message = reason.errorMessage.message
            }
            is NfcExceptions.CommonNfcException -> {
                message = reason.errorMessage
                // A null message falls back to the exception's string form.
                if (message == null) {
                    message = reason.toString()
                }
            }
            else -> {
                message = reason.toString()
            }
        }
        viewModel.eventBus.navigationEvents.emit(
            OptionalFields(message = message)
        )
    }
}
