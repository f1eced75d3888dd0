/*
 * Moves the test-network screen to the scanning-for-central-charger step, logs that, then runs a
 * new central-charger scenario through the view model's scenario runner.
 */
package app.dpo

import com.elmetec.android.xealnfc.service.scenario.AdminSetCentralChargerScenario
import logging.LogHelper

internal suspend fun connectToCentralChargerJob(viewModel: TestNetworkViewModel) {
    viewModel.uiState.value = viewModel.uiState.value.copy(
        state = TestNetworkStep.ScanningForCentralCharger
    )
    LogHelper.debugFormatted(viewModel.logger, "onConnectToCentralCharger about to start scenario!")
    val scenario = AdminSetCentralChargerScenario()
    viewModel.scenarioRunner.execute(scenario, true)
}
