/*
 * Records the connect-to-charger touch event, then runs a commissioning scenario built from the
 * keypad panel loader's result.
 */
package app.commissioning

import analytics.events.ScreenEventMapper
import app.analytics.AnalyticsDispatcher
import com.elmetec.android.xealnfc.service.scenario.CommissioningScenario

/**
 * Submit the user selection and run the scenario.
 */
internal suspend fun submitScenario(viewModel: CommissioningViewModel) {
    AnalyticsDispatcher.onResult(
        ScreenEventMapper.CommissioningScreenEvent.ConnectToChargerTouchEvent()
    )

    // Only a result equal to true passes true to the scenario; null or any other value passes
    // false.
    viewModel.executorInstance.execute(
        scenario = CommissioningScenario(
            viewModel.keypadPanelLoader.executeAsCoroutine(
                params = Unit,
                noAlert = true
            ) == true,
        )
    )
}
