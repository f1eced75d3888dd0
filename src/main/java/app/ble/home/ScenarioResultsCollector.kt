/*
 * Collects the scenario executor's results for as long as the caller runs. A successful SetAuth
 * step moves the UI to CHARGING_STARTED with a copy of the current device data, starts the unplug
 * service, waits, and then queries the charging status. A failure of a
 * TryStartBleQuickChargeScenario is published to failureEvents, tracked in its own coroutine and
 * followed by a start-state check. Any other failure is only logged, and other successful steps
 * are ignored.
 */
package app.ble.home

import androidx.lifecycle.viewModelScope
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.LogHelper

class ScenarioResultsCollector(private val viewModel: BleHomeViewModel){
    /**
     * The Nothing return type compiles only because collecting this result flow never returns
     * normally, so the caller stays suspended here until it is cancelled or fails.
     */
    suspend fun collect(): Nothing {
        viewModel.scenarioExecutor.result.collect(ScenarioResultEmitter(viewModel))
    }

    class ScenarioResultEmitter(private val viewModel: BleHomeViewModel): FlowCollector<ScenarioResult>{
        override suspend fun emit(value: ScenarioResult) {
            if (value is ScenarioResult.StepSuccess) {
                when (value.step) {
                    ServiceStep.SetAuth -> {
                        viewModel.uiState.value =
                            StartChargeBleUiStateModel(
                                uiState = StartChargeUiState.CHARGING_STARTED,
                                deviceData = viewModel.uiState.value.deviceData?.copy(),
                                errorExtras = null,
                                showBackgroundLocationDisclosure = false
                            )

                        viewModel.logger.debugFormatted("Starting unplug service due to set auth")
                        viewModel.startUnplugService()

                        // This delay also holds up the collector, so results that arrive after it
                        // wait 580 ms before they are handled.
                        delay(580)
                        // Query the charging status once auth has been set
                        viewModel.isCharging()
                    }
                    else -> {}
                }
            } else if (value is ScenarioResult.Fail) {
                viewModel.logger.errorFormatted("Collected scenario result FAILURE $value")
                if (value.scenario is TryStartBleQuickChargeScenario) {
                    viewModel.failureEvents.value = value
                    viewModel.viewModelScope.launch {
                        TrackUserSessionFailure(
                            value,
                            viewModel
                        )()
                    }
                    viewModel.checkForStartState()
                }
            }
        }
    }

}
