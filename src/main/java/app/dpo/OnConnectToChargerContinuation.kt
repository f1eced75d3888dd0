/*
 * Hides the top bar and enters the ConnectToCharger step. Then it starts GetChargerInfoScenario
 * through scenarioExecutor.
 */
package app.dpo

import com.elmetec.android.xealnfc.service.scenario.GetChargerInfoScenario

internal suspend fun MapConfigViewModel.onConnectToChargerClick() {
    uiState.value = uiState.value.copy(
            state = MapConfigStep.ConnectToCharger, showTopBar = false)
    scenarioExecutor.execute(GetChargerInfoScenario(), true)
}
