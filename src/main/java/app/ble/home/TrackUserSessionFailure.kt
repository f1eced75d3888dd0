/*
 * Sends one analytics failure event for a failed charging scenario, or none, depending on the
 * failure message and how many steps ran.
 */
package app.ble.home

import app.analytics.AnalyticsDispatcher
import com.elmetec.android.xealnfc.service.ScenarioResult
import analytics.events.ScreenEventMapper

/**
 * Call invoke from a coroutine, because the repository lookup may suspend.
 */
class TrackUserSessionFailure(private val failure: ScenarioResult.Fail, private val viewModel: BleHomeViewModel) {
    suspend operator fun invoke() {
        // For an empty user token, the charger's entity is looked up. If it is found, its code
        // becomes the reason; otherwise the raw message is sent.
        if (failure.message == "USER_TOKEN_IS_EMPTY") {
            val chargerId = failure.context.chargerId
            val entity = viewModel.chargingRepository.executeAsCoroutine(chargerId)
            if (entity != null) {
                AnalyticsDispatcher.onResult(ScreenEventMapper.HomeScreenEvent.SessionFailureEvent("Token Not Found", reason = entity.code))
            } else {
                AnalyticsDispatcher.onResult(ScreenEventMapper.HomeScreenEvent.SessionFailureEvent(failure.message))
            }
        } else if (failure.context.executedSteps.size <= 3) {
            AnalyticsDispatcher.onResult(ScreenEventMapper.HomeScreenEvent.SessionFailureEvent(failure.message))
        }
    }
}
