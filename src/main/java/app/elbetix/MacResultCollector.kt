/*
 * Routes scenario results to the view model's one-shot events: a success only when it came from
 * the BLE MAC scenario, any failure, and nothing else, null included.
 */
package app.elbetix

import kotlinx.coroutines.flow.FlowCollector
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.scenario.GetBleMacScenario

class MacResultCollector(private val viewModel: FirmwareTapToPairViewModel) : FlowCollector<ScenarioResult?> { override suspend fun emit(result: ScenarioResult?) {
        if (result is ScenarioResult.Success && result.scenario is GetBleMacScenario)
            viewModel.successState.setValue(result)
        else if (result is ScenarioResult.Fail)
            viewModel.failState.setValue(result)
    } }
