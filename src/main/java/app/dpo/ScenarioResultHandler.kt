/*
 * Routes each scenario result to the next step of the network test on the main dispatcher. A
 * successful central-charger assignment stores the MAC address as the network id and starts
 * SetCentralChargerCoroutine, while a failed one returns the UI to the cover step. A network test
 * run launches TestNetworkCompleteContinuation whether it succeeds or fails. Other scenarios and
 * other result types are ignored.
 */
package app.dpo

import androidx.lifecycle.viewModelScope
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.scenario.AdminSetCentralChargerScenario
import com.elmetec.android.xealnfc.service.scenario.AdminTestNetworkScenario
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun ScenarioResultHandler(
    viewModel: TestNetworkViewModel,
    result: ScenarioResult,
) {
    // The handler writes to uiState and networkId, so switching to the main dispatcher keeps those
    // writes off the collector's thread.
    withContext(viewModel.dispatchers.main) {
        when (result) {
            is ScenarioResult.Success -> {
                if (result.scenario is AdminSetCentralChargerScenario) {
                    val context = result.context
                    val networkId =
                        context.macAddress
                    val chargerId = context.chargerId
                    viewModel.logger.debugFormatted(
                        "onSetCentralSuccess $networkId"
                    )
                    // Assigned before the follow-up launch, so the new id is already set when
                    // SetCentralChargerCoroutine starts.
                    viewModel.networkId =
                        networkId
                    viewModel.viewModelScope.launch {
                        SetCentralChargerCoroutine(
                            chargerId,
                            viewModel
                        )
                    }
                }
                else if (result.scenario is AdminTestNetworkScenario) {
                    viewModel.viewModelScope.launch {
                        TestNetworkCompleteContinuation(
                            viewModel
                        )()
                    }
                }
            }
            is ScenarioResult.Fail -> {
                if (result.scenario is AdminSetCentralChargerScenario) {
                    val current = viewModel.uiState.value
                    // copy keeps the rest of the UI state and changes only the step.
                    viewModel.uiState.value = current.copy(
                        state = TestNetworkStep.TestNetworkCover
                    )
                } else if (result.scenario is AdminTestNetworkScenario) {
                    viewModel.viewModelScope.launch {
                        TestNetworkCompleteContinuation(
                            viewModel
                        )()
                    }
                }
            }
            else -> {}
        }
    }
}
