/*
 * Contract for receiving an analytics event result or a plain text message.
 */
package app.callback

import analytics.events.AnalyticsEvent

interface BridgeCallback {
    fun onResult(event: AnalyticsEvent)
    fun onMessage(message: String)
}
