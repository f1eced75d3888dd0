/*
 * Backs the NFC retry alert. Its dependencies are public properties so that the separate coroutine
 * classes in this package can act through it. Each dialog action is a lambda that launches one of
 * those classes in viewModelScope, and the results reach the screen through closeEvents and
 * repeatEvents.
 */
package app.nfc.retry

import androidx.lifecycle.viewModelScope
import app.config.AppCoroutineDispatchers
import app.events.SingleEventLiveData
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.nfc.NfcService
import com.elmetec.android.xealnfc.service.nfc.NfcTransport
import kotlinx.coroutines.launch
import ui.base.BaseViewModel
import usecases.CheckIsAdminUserUseCase

class NfcConnectionRetryAlertViewModel(
    val nfcService: NfcService,
    val nfcTransport: NfcTransport,
    val scenarioExecutor: ScenarioExecutor,
    val appCoroutineDispatchers: AppCoroutineDispatchers,
    checkUserRoleUseCase: CheckIsAdminUserUseCase
) : BaseViewModel() {

    init {
        checkUserRoleUseCase.execute(Unit, viewModelScope) { }
    }

    val closeEvents = SingleEventLiveData<Unit?>()
    /**
     * Each call launches a new CloseDialogCoroutine, and the lambda keeps no state, so repeated
     * taps run it again each time.
     */
    val closeDialog by lazy {
        {
            viewModelScope.launch {
                CloseDialogCoroutine(viewModel = this@NfcConnectionRetryAlertViewModel)()
            }
        }
    }
    val repeatEvents = SingleEventLiveData<Unit?>()
    val toggleCharging by lazy {
        { enableCharging: Boolean ->
            viewModelScope.launch {
                ToggleChargingCoroutine(
                    enableCharging = enableCharging,
                    viewModel = this@NfcConnectionRetryAlertViewModel
                )()
            }
        }
    }

}
