/*
 * Holds the scan screen's state: a flag from the admin-user check, the title text and string id,
 * and a prompt worked out from two private flags. The init block starts coroutines in
 * viewModelScope that run the admin checks and then keep collecting scenario results and NFC
 * session-start events. Those collectors set the flags, call refreshPromptState and post one-shot
 * dismiss and disconnect signals. For admin users, BLE timeout failures are counted in
 * preferences, and a successful nearest-device step resets the count. At three or more, NFC
 * actions are enabled if the device has an adapter. Cancelling emits a user-canceled disconnect
 * and runs a cancel scenario in the external scope.
 */
package app.ui.connection

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver as C_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.events.ScreenEventMapper as AnalyticsEvent
import app.admin.usecase.GetAdminNfcActionsEnabledUseCase
import app.config.AppCoroutineDispatchers
import app.events.SingleEventLiveData
import app.scenario.failure.RecordFailureUseCase
import kotlinx.coroutines.TimeoutCancellationException as R0_2
import app.analytics.AnalyticsDispatcher
import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.nfc.NfcExceptions
import com.elmetec.android.xealnfc.service.nfc.NfcService
import com.elmetec.android.xealnfc.service.nfc.NfcState
import com.elmetec.android.xealnfc.service.scenario.CancelAsyncConnectionScenario
import com.elmetec.android.xealnfc.service.scenario.DisconnectTransportScenario
import com.elmetec.android.xealnfc.service.tlv.isNotNull
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.MutableLiveData as MutableBooleanLiveData
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import logging.LogHelper
import usecases.CheckIsAdminUserUseCase

class ScanViewModel(
    internal val nfcService: NfcService,
    private val scenarioExecutor: ScenarioExecutor,
    private val eventsRepository: ExecutorEventBus,
    private val nfcAvailabilityUseCase: CheckIsAdminUserUseCase,
    internal val logger: LogHelper,
    private val dispatchers: AppCoroutineDispatchers,
    internal val errorNotifier: RecordFailureUseCase,
    private val nfcPresenceUseCase: GetAdminNfcActionsEnabledUseCase,
    private val preferencesHelper: PreferencesHelper
) : ViewModel(), C_2 {

    enum class ScanPrompt {
        KeepHolding,
        Connected,
        HoldYourPhoneNearCharger,
        ChargingCompleted
    }

    /**
     * Held weakly so the view model, which outlives configuration changes, does not keep an
     * Activity from being garbage-collected.
     */
    var activityRef: WeakReference<Activity>? = null
    val nfcAvailable = MutableBooleanLiveData(false)
    /**
     * These one-shot events carry no payload; postValue(null) is used purely as a signal.
     */
    val dismissEvent = SingleEventLiveData<Unit?>()
    val disconnectEvent = SingleEventLiveData<Unit?>()
    val connectionPairState = MutableStateFlow(Pair(false,false))
    val scanPromptState = MutableStateFlow(ScanPrompt.HoldYourPhoneNearCharger)
    /**
     * Only refreshPromptState reads these two flags, and keepHoldingState wins when both are true.
     */
    private val connectedState = MutableStateFlow(false)
    private val keepHoldingState = MutableStateFlow(false)
    /**
     * Internal so UpdateTitleAction can emit into it; screens read it through the read-only
     * titleText.
     */
    internal val _titleText = MutableStateFlow("")
    val titleText: StateFlow<String> = _titleText
    /**
     * Starts at the same id the init block picks when the NFC-actions check is false, so the title
     * is defined before that check returns.
     */
    private val _titleResId = MutableStateFlow(2132018958)
    val titleResId: StateFlow<Int> = _titleResId
    val titleResIdExposed: StateFlow<Int> get() = titleResId
    val resetEvent = SingleEventLiveData<Void>()

    init {
        // Runs on the io dispatcher, hence postValue rather than setValue; "== true" turns a null
        // or false result into false.
        viewModelScope.launch(dispatchers.io) {
            nfcAvailable.postValue(nfcAvailabilityUseCase.executeAsCoroutine(Unit) == true)
        }
        viewModelScope.launch {
            val hasNfcActions = nfcPresenceUseCase.executeAsCoroutine(Unit, true) == true
            val resId = if (hasNfcActions) 2132018957 else 2132018958
            _titleResId.value = resId
        }
        viewModelScope.launch {
            // The admin flag is read once before collecting, so the collector keeps using that
            // value. collect never returns, so this coroutine runs until viewModelScope is
            // cancelled.
            val isAdminUser = nfcAvailabilityUseCase.executeAsCoroutine(Unit) == true
            scenarioExecutor.result.collect { result ->
                when (result) {
                    is ScenarioResult.Success -> {
                        // Only a finished DisconnectTransportScenario dismisses the screen here;
                        // other successful scenarios are ignored.
                        when (result.scenario) {
                            is DisconnectTransportScenario -> {
                                dismissEvent.postValue(null)
                            }
                        }
                    }
                    is ScenarioResult.StepSuccess -> {
                        when (result.step) {
                            ServiceStep.DisconnectTransport -> {
                                when (result.scenario) {
                                    // The disconnect step finishing inside any other scenario
                                    // marks a connection. The flags are emitted before
                                    // refreshPromptState, so it reads the new values and shows
                                    // Connected, then the disconnect and dismiss signals go out.
                                    !is DisconnectTransportScenario -> {
                                        disconnectEvent.postValue(null)
                                        keepHoldingState.emit(false)
                                        connectedState.emit(true)
                                        refreshPromptState()
                                        dismissEvent.postValue(null)
                                    }
                                }
                            }
                            ServiceStep.GetNearestBleDevice -> {
                                if (isAdminUser) {
                                    // Resetting on a successful nearest-device lookup means the
                                    // count below only grows across timeouts with no success in
                                    // between.
                                    preferencesHelper.setAdminBleTimeoutCount(0)
                                }
                            }
                            else -> {}
                        }
                    }
                    is ScenarioResult.Fail -> {
                        val failureReason = result.reason
                        // Any failure clears the holding flag. The prompt then falls back to
                        // Connected if the connected flag was set earlier, otherwise to
                        // HoldYourPhoneNearCharger.
                        keepHoldingState.emit(false)
                        refreshPromptState()
                        // Only coroutine timeouts (TimeoutCancellationException) for admin users
                        // are counted; other failure reasons skip straight to the signals below.
                        if (isAdminUser && failureReason is R0_2) {
                            preferencesHelper.apply {
                                val preferences = sharedPreferences
                                val timeoutCount = getAdminBleTimeoutCount()
                                // For example, a stored count of 2 becomes 3 on this timeout.
                                setAdminBleTimeoutCount(timeoutCount + 1)
                            }

                            preferencesHelper.apply {
                                val preferences = sharedPreferences
                                val timeoutCount = getAdminBleTimeoutCount()
                                // This second read sees the incremented value, so the third
                                // timeout in a row enables NFC. The count is not reset here, so a
                                // fourth or fifth timeout enables it again and refreshes the
                                // timestamp.
                                if (timeoutCount >= 3) {
                                    val nfcAdapter = nfcService.nfcAdapter
                                    // NFC actions are switched on only when the device actually
                                    // has an NFC adapter.
                                    if (nfcAdapter != null) {
                                        logger.debugFormatted(
                                            "Switching to NFC since ble timeout count hit 3 - total failures ${getAdminBleTimeoutCount()}"
                                        )
                                        setAdminNfcActionsEnabled(true)
                                        setAdminNfcActionsEnabledTimestamp(System.currentTimeMillis())

                                    }
                                }
                            }
                        }
                        // Every failure ends the screen, after any admin timeout bookkeeping
                        // above.
                        disconnectEvent.postValue(null)
                        dismissEvent.postValue(null)
                    }
                    else -> {}
                }
            }
        }
        viewModelScope.launch {
            eventsRepository.nfcStartSession.collect {
                // Each NFC session start switches the prompt to KeepHolding until a disconnect
                // step or a failure clears the flag.
                keepHoldingState.emit(true)
                refreshPromptState()
            }
        }
    }

    /**
     * Picks the prompt in priority order. For example, holding true and connected true gives
     * KeepHolding; holding false and connected true gives Connected; both false gives
     * HoldYourPhoneNearCharger.
     */
    private fun refreshPromptState() {
        // No prompt override is ever set here, so the holding/connected flags decide the prompt.
        val pendingPrompt: ScanPrompt? = null
        scanPromptState.value = when {
            pendingPrompt.isNotNull() -> pendingPrompt!!
            keepHoldingState.value -> ScanPrompt.KeepHolding
            connectedState.value -> ScanPrompt.Connected
            else -> ScanPrompt.HoldYourPhoneNearCharger
        }
    }

    // The names the scan screen reads: the scenario label and the prompt string id.
    val connectionErrorText: StateFlow<String> get() = titleText
    val errorIssueTextId: StateFlow<Int> get() = titleResId

    /**
     * From the BLE timeout dialog: switches this admin to NFC actions (as three BLE timeouts in a
     * row do) and leaves the screen.
     */
    fun changeConnectionVersionClick() {
        preferencesHelper.setAdminNfcActionsEnabled(true)
        preferencesHelper.setAdminNfcActionsEnabledTimestamp(System.currentTimeMillis())
        dismissEvent.postValue(null)
    }

    suspend fun updateTitle(title: String?) {
        // Delegates to UpdateTitleAction, which writes the title into _titleText.
        UpdateTitleAction(this, title).run()
    }

    fun cancelButtonClick() {
        // The analytics event is sent before any cancel work starts.
        AnalyticsDispatcher.onResult(AnalyticsEvent.ScanScreenEvent.ScanCancelTouchEvent())
        // Launched in the external scope rather than viewModelScope, so the cancel work is not
        // tied to the view model's lifetime. Dismiss is posted right away without waiting for it
        // to finish.
        dispatchers.externalScope.launch {
            // The user-canceled disconnect state is emitted before the cancel scenario runs,
            // because both steps are in the same coroutine.
            eventsRepository.nfcState.emit(NfcState.Disconnected(NfcExceptions.NfcUserCanceled))
            scenarioExecutor.execute(CancelAsyncConnectionScenario(), true)
        }
        dismissEvent.postValue(null)
    }

}
