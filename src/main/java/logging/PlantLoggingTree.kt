package logging

import analytics.events.AnalyticsEvent
import app.analytics.AnalyticsDispatcher

fun plantLoggingTree(event: AnalyticsEvent) {
    // Not done for debug builds.
    if ("production" == "debug") {
        return
    }
    // When the guard above does not return early, the event is handed to
    // AnalyticsDispatcher.onResult.
    AnalyticsDispatcher.onResult(event)
}
