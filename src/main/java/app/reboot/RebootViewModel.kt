/*
 * Holds the reboot screen's state and starts reboot scenarios. Clicks launch a job that reads the
 * administration flag and runs a scenario on the shared executor. A collector started in init maps
 * the executor's results into the loading flag and single-shot failure events. A second job
 * started in init turns user-cancelled NFC disconnects into cancel events.
 */
package app.reboot

import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import app.admin.usecase.GetAdminNfcActionsEnabledUseCase
import app.scenario.failure.GetScenarioFailureUserErrorUseCase
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ui.base.BaseViewModel

class RebootViewModel(
    val scenarioExecutor: ScenarioExecutor,
    val eventsRepository: ExecutorEventBus,
    val nfcConnector: GetScenarioFailureUserErrorUseCase,
    val confirmationRepository: GetAdminNfcActionsEnabledUseCase,
) : BaseViewModel() {

    /**
     * Set only in handleResult. It is read by the screen to show or hide the locating dialog.
     */
    internal val isLoading = MutableStateFlow(false)

    val failures = SingleEventLiveData<ScenarioResult.Fail>()

    /**
     * A single instance is reused across clicks, while the forced path builds a new job each time.
     */
    private val rebootJob by lazy {
        RebootJob(this)
    }

    internal val cancelEvents = SingleEventLiveData<Unit>()

    // Response tags whose message reports whether the module reset was accepted.
    private val expectedTags = arrayOf(
        TLVTag.ResetModuleResponse.tag,
        TLVTag.EmergencyResetResponse.tag,
    )

    init {
        // Both collectors run in viewModelScope, so they stop only when the view model is cleared.
        viewModelScope.launch {
            scenarioExecutor.result.collect(RebootResultCollector())
        }
        viewModelScope.launch { ObserveCancelJob(this@RebootViewModel).run() }
    }

    private inner class RebootResultCollector : FlowCollector<ScenarioResult> {
        override suspend fun emit(value: ScenarioResult) {
            handleResult(value)
        }
    }

    private suspend fun RebootResultCollector.handleResult(
        value: ScenarioResult,
    ) {
        // For a success, each response whose tag is one of the two reset responses updates the
        // flag. A later matching response overrides an earlier one. Other messages and other tags
        // leave the flag unchanged.
        when (value) {
            is ScenarioResult.Success -> value.context.successResponses.forEach { response ->
                when (response.tlv.tag) {
                    in expectedTags -> when (response.response.message) {
                        "RESET_MODULE_ACCEPTED" -> {
                            isLoading.value = true
                        }
                        "RESET_MODULE_REJECTED" -> {
                            isLoading.value = false
                        }
                    }
                }
            }

            is ScenarioResult.Fail -> {
                // The failure is published before loading is cleared.
                failures.value = value
                isLoading.value = false
            }
            else -> {}
        }
    }

    /**
     * Each click launches a new coroutine, so repeated clicks can run several scenarios at the
     * same time.
     */
    fun onRebootClick(): Job = viewModelScope.launch {
        rebootJob.run()
    }

    fun onForceRebootClick(): Job = viewModelScope.launch {
        ForceRebootJob(this@RebootViewModel).run()
    }

    /** Back (the arrow or the dialog's cancel) leaves the screen through the cancel event. */
    fun onBackClick() {
        cancelEvents.value = Unit
    }
}
