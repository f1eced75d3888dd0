/*
 * Sends the tutorial-tap analytics event first, then sends true on the view model's tutorial event
 * so the screen can show the tutorial.
 */
package app.ble.home

import analytics.events.ScreenEventMapper
import app.analytics.AnalyticsDispatcher

class HintClickedAction(private val viewModel: BleHomeViewModel) {
    suspend operator fun invoke() {
        AnalyticsDispatcher.onResult(ScreenEventMapper.HomeScreenEvent.ViewTutorialTapEvent())
        viewModel.showTutorialEvent.send(true)
    }
}
