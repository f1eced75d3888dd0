/*
 * Turns set-time scenario outcomes and NFC state changes into LiveData for the UI. Two collectors
 * are started in init in viewModelScope, so they stop when the view model is cleared. A successful
 * SetTimeScenario publishes the device time as UTC text together with its UTC flag. A failure
 * publishes the Fail object and, for most reasons, a readable message. A disconnect caused by the
 * user cancelling emits cancelSignal.
 */
package settime

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import app.admin.usecase.GetAdminNfcActionsEnabledUseCase
import app.livedata.MutableBooleanLiveData
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.exception.TransportCancelledException
import com.elmetec.android.xealnfc.service.nfc.NfcExceptions
import com.elmetec.android.xealnfc.service.nfc.NfcState
import com.elmetec.android.xealnfc.service.scenario.SetTimeScenario
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class SetTimeViewModel(
    val scenarioExecutor: ScenarioExecutor,
    private val eventsRepository: ExecutorEventBus,
    val scenarioRepository: GetAdminNfcActionsEnabledUseCase
) : ViewModel() {

    val utcTimeText = SingleEventLiveData<String>()
    val errorMessage = SingleEventLiveData<String?>()
    val failReason = SingleEventLiveData<ScenarioResult.Fail>()

    val formatter by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC") // Set to UTC
        }
    }

    /**
     * Stays false until a successful set-time result reports isUtc.
     */
    val utcSupported = MutableBooleanLiveData(false)

    val cancelSignal = SingleEventLiveData<Unit>()

    init {
        viewModelScope.launch {
            scenarioExecutor.result.collect {
                if (it is ScenarioResult.Success) {
                    // Successes from other scenario types are ignored here.
                    if (it.scenario is SetTimeScenario) {
                        val setTimeResult =
                            it.context.initialSetupDataResponse
                        val timeMillis = setTimeResult.timestamp

                        utcSupported.setValue(setTimeResult.isUtc)
                        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        format.timeZone = TimeZone.getTimeZone("UTC")
                        // The timestamp is in seconds and the formatter needs milliseconds, so it
                        // is multiplied by 1000; for example, 86400 becomes "1970-01-02 00:00:00".
                        val displayTime = format.format(timeMillis * 1000)
                        utcTimeText.setValue(displayTime)
                        // Clears any earlier error after a good read.
                        errorMessage.setValue(null)
                    }
                } else if (it is ScenarioResult.Fail) {
                    // Published for every failure, including cancellations, before any message is
                    // chosen.
                    failReason.setValue(it)
                    // A cancelled transport leaves errorMessage unchanged. IO errors use their
                    // nested message, common NFC errors use their message or fall back to
                    // toString, and any other reason uses message or toString.
                    when (it.reason) {
                        is TransportCancelledException -> {}
                        is NfcExceptions.IOException -> {
                            errorMessage.setValue((it.reason as NfcExceptions.IOException).errorMessage.message)
                        }

                        is NfcExceptions.CommonNfcException -> {
                            (it.reason as NfcExceptions.CommonNfcException).errorMessage?.let { msg ->
                                errorMessage.setValue(
                                    msg
                                )
                            } ?: run {
                                errorMessage.setValue(it.reason.toString())
                            }
                        }

                        else -> {
                            errorMessage.setValue(it.reason.message ?: it.reason.toString())
                        }
                    }
                }
            }
        }

        viewModelScope.launch {
            eventsRepository.nfcState.collect {
                // Only a disconnect with the user-cancel reason signals the UI; other states and
                // disconnect reasons are ignored.
                if (it is NfcState.Disconnected && it.reason == NfcExceptions.NfcUserCanceled) {
                    cancelSignal.postValue(null)
                }
            }
        }
    }
}
