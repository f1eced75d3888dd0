package app.ble.home

import analytics.events.ScreenEventMapper
import codec.AnalyticsSink

class HintClickedAction(private val viewModel: BleHomeViewModel) {
    suspend operator fun invoke() {
        // Tracked before the event is sent, so analytics still records the tap if sending
        // suspends.
        AnalyticsSink.track(ScreenEventMapper.HomeScreenEvent.ViewTutorialTapEvent())
        viewModel.showTutorialEvent.send(true)
    }
}
