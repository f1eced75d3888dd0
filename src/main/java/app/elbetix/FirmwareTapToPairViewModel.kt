/*
 * Holds one-shot success and fail events for the firmware tap-to-pair flow, filled by collecting
 * the scenario executor's result flow for as long as the view model lives. Scenarios started on
 * that executor, such as the BLE MAC fetch, report back through this flow. On creation it may
 * queue one-time firmware work first, but only when the internet is reachable.
 */
package app.elbetix

import app.events.SingleEventLiveData
import app.admin.usecase.GetAdminNfcActionsEnabledUseCase
import app.scenario.failure.GetScenarioFailureUserErrorUseCase
import app.scheduling.WorkScheduler
import app.util2.NetworkConnectionCheck
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ScenarioResult
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class FirmwareTapToPairViewModel(val scenarioExecutor: ScenarioExecutor, networkConnectionCheckUtil: NetworkConnectionCheck, workScheduler: WorkScheduler, val failureUseCase: GetScenarioFailureUserErrorUseCase, val adminNfcActionsUseCase: GetAdminNfcActionsEnabledUseCase) : ViewModel() {

    val successState = SingleEventLiveData<ScenarioResult.Success>()

    /**
     * Exposes the same instance as successState, so both names deliver the same events.
     */
    val successEvent by lazy { successState }

    val failState = SingleEventLiveData<ScenarioResult.Fail>()

    val failEvent by lazy { failState }

    init {
        if (networkConnectionCheckUtil.isInternetAvailable())
            // KEEP leaves an already queued or running work with this unique name in place, so
            // creating the view model again does not start duplicate runs.
            WorkManager.getInstance(workScheduler.context).beginUniqueWork("ELMETEC_ONE_TIME_UPDATE_FIRMWARES_WORK", ExistingWorkPolicy.KEEP, workScheduler.oneTimeFirmwaresWork).enqueue()
        // Collection runs in viewModelScope and stops when the view model is cleared;
        // MacResultCollector decides which results reach the two states.
        viewModelScope.launch { scenarioExecutor.result.collect(MacResultCollector(this@FirmwareTapToPairViewModel))}
    }
}
