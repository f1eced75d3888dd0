/*
 * Collects scenario results from the view model's runner. Each result is logged and handled in its
 * own viewModelScope coroutine, so collection never waits on handling.
 */
package app.dpo

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun CollectScenarioCoroutine(viewModel: TestNetworkViewModel) {
    viewModel.scenarioRunner.result.collect { result ->

        viewModel.logger.debugFormatted("collect test scenario $result")

        viewModel.viewModelScope.launch {
            ScenarioResultHandler(viewModel, result)
        }
    }
}
