/*
 * Listener contract that reports success or failure, each with a screen tracking event.
 */
package app.callback

import analytics.events.ScreenTrackingEvent

interface ResultListener {
    fun onSuccess(result: ScreenTrackingEvent)
    fun onFailure(screenTrackingEvent: ScreenTrackingEvent)
}
