package app.tracking

import analytics.events.AnalyticsEvent
import app.analytics.AnalyticsDispatcher

/** Hands an analytics event to the app's analytics listeners. */
object EventTracker {
    fun track(event: AnalyticsEvent) = AnalyticsDispatcher.onResult(event)
}

/** Sent when tapping a charger to pair it for a firmware update fails. */
class TapToPairFailedEvent : AnalyticsEvent {
    override val eventName: String = "Firmware Update Tap To Pair Failed"
}
