/*
 * Runs a GetLogsScenario once on creation and turns its outcome into DownloadLogsState for the
 * screen. init launches three coroutines in viewModelScope: one collects executor results, one
 * executes the scenario and one watches NFC state. Every update replaces the whole state object,
 * so earlier flags never carry over. A success may also schedule background work or publish a file
 * path through pendingFiles. A user-cancelled NFC disconnect schedules encrypted-log work.
 */
package app.ui.generated

import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import app.scenario.failure.GetScenarioFailureUserErrorUseCase
import app.scheduling.WorkScheduler
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.nfc.NfcExceptions
import com.elmetec.android.xealnfc.service.nfc.NfcState
import com.elmetec.android.xealnfc.service.scenario.GetLogsScenario
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ui.base.BaseViewModel

class DownloadMemfaultLogsViewModel(
    private val scenarioExecutor: ScenarioExecutor,
    private val uploader: GetScenarioFailureUserErrorUseCase,
    private val memfault: WorkScheduler,
    private val executorEventBus: ExecutorEventBus
) : BaseViewModel() {
    /**
     * Private mutable source; logsState exposes the same flow read-only to the screen.
     */
    private val mutableState = MutableStateFlow(DownloadLogsState())
    val logsState: StateFlow<DownloadLogsState> = mutableState
    /**
     * One-shot event carrying a file path; it is set only when the context is Raven and does not
     * support memfault.
     */
    val pendingFiles = SingleEventLiveData<String>()

    /** Posted by the screen's back arrow; the fragment observes it and navigates up. */
    val backEvent = SingleEventLiveData<Unit>()

    fun navigateUp() {
        backEvent.postValue(Unit)
    }

    init {
        viewModelScope.launch {
            // The collector may receive results for any scenario; handleResult drops those whose
            // scenario is not a GetLogsScenario.
            scenarioExecutor.result.collect {
                handleResult(it)
            }
        }
        viewModelScope.launch {
            val scenario = GetLogsScenario()
            scenarioExecutor.execute(scenario)
        }
        viewModelScope.launch {
            executorEventBus.nfcState.collect { state ->
                when (state) {
                    is NfcState.Disconnected -> {
                        // Only the user-cancelled reason schedules work; other disconnect reasons
                        // and every other NFC state are ignored.
                        if (state.reason == NfcExceptions.NfcUserCanceled) {
                            memfault.enqueueEncryptedLogsWork()
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    private suspend fun handleResult(result: ScenarioResult) {
        val scenario = result.scenario
        if (scenario !is GetLogsScenario) return
        when (result) {
            is ScenarioResult.Success -> {
                // A fresh state with only showSuccess set also clears any earlier error.
                mutableState.value = DownloadLogsState(
                    showSuccess = true
                )
                // Memfault support is checked first, so a context that is both memfault-capable
                // and Raven only enqueues the data work.
                if (result.context.supportsMemfault()) {
                    memfault.enqueueMemfaultDataWork()
                } else if (result.context.isRaven) {
                    pendingFiles.value = result.context.filePath
                }
            }

            is ScenarioResult.Fail -> {
                // Suspends while the failure is mapped to a user error; a null error or a null
                // message becomes an empty string.
                val error = uploader.executeAsCoroutine(result)
                mutableState.value = DownloadLogsState(
                    showError = true,
                    errorMessage = error?.message ?: ""
                )
            }

            else -> {}
        }
    }
}
