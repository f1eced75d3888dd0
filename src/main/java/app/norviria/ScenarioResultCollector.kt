/*
 * Routes scenario results to the view model; only results whose scenario is a NorviRiaScenario
 * change the screen.
 */
package app.norviria

import androidx.lifecycle.viewModelScope
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.scenario.NorviRiaScenario
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.LogHelper

class ScenarioResultCollector(private val viewModel: NorviRiaViewModel) :
    FlowCollector<ScenarioResult> {
    override suspend fun emit(value: ScenarioResult) {
        if (value is ScenarioResult.Success) {
            if (value.scenario !is NorviRiaScenario) return
            
            val msgString = "updateUi $value"
            LogHelper.debugFormatted(viewModel.logger, msgString)
            // Launched in viewModelScope so emit returns without waiting for
            // NorviRiaUpdater.updateUi.
            viewModel.viewModelScope.launch {
                NorviRiaUpdater(viewModel, value).updateUi()
            }
        } else if (value is ScenarioResult.Fail) {
            LogHelper.errorFormatted(viewModel.logger, "Error scenario failed $value")
            
            if (value.scenario !is NorviRiaScenario) return
            // Failures are logged for every scenario, but only a NorviRia failure updates state.
            // It replaces the state with a fresh NorviRiaUiState holding just the error; other
            // result types are ignored.
            viewModel.mutableState.value = NorviRiaUiState(error = value)
        }
    }
}
