/*
 * Holds the state for the connection-version screen in two MutableStateFlows. The screen reads
 * them, and the helper classes in this package write to them directly. Back and NFC-settings
 * navigation go out as one-shot LiveData events. Each user action launches on viewModelScope, so
 * pending work is cancelled when the view model is cleared.
 */
package ui.admin.connectionversion

import app.admin.usecase.GetAdminNfcActionsEnabledUseCase
import app.admin.usecase.NfcEventLogger
import app.events.SingleEventLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elmetec.android.xealnfc.service.nfc.NfcService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Thin ViewModel for the NFC communication-version setting screen.
 *
 * On init it reads the currently-stored version preference and seeds [useVersionOneState] accordingly.
 * User actions (toggle / alert interactions) are delegated to coroutine strategy classes.
 */
class ConnectionVersionViewModel(
    val versionChecker: GetAdminNfcActionsEnabledUseCase,
    val versionSwitch: NfcEventLogger,
    val nfcService: NfcService,
) : ViewModel() {

    /**
     * Stays false until the init read completes, so the screen first shows version one as off.
     */
    val useVersionOneFlow = MutableStateFlow(false)
    val useVersionOneState: StateFlow<Boolean> = useVersionOneFlow.asStateFlow()

    val backEvents = SingleEventLiveData<Void>()
    val nfcSettingsEvents = SingleEventLiveData<Void>()

    val alertFlow = MutableStateFlow<AlertState>(AlertState.None)
    val alertState: StateFlow<AlertState> = alertFlow.asStateFlow()

    init {
        viewModelScope.launch {
            // A null result from the use case is treated as off.
            useVersionOneFlow.value = versionChecker.executeAsCoroutine(Unit, true) ?: false
        }
    }

    fun onUseVersionOneToggled() = viewModelScope.launch {
        UseVersionToggleCoroutine(this@ConnectionVersionViewModel).run()
    }

    fun onBackClick() {
        // The Void payload carries nothing; assigning null only signals observers that a back
        // navigation was requested.
        backEvents.value = null
    }

    fun onEnableNfcClick() {
        nfcSettingsEvents.value = null
        viewModelScope.launch {
            EnableNfcClickCoroutine(this@ConnectionVersionViewModel).run()
        }
    }

    fun onDismissAlert() = viewModelScope.launch {
        DismissAlertCoroutine(this@ConnectionVersionViewModel).run()
    }
}
