package compose

import analytics.events.AnalyticsEvent

/** Sent when the admin opens the location (multi-location) selection screen; it has no parameters. */
class ComposeInitializer : AnalyticsEvent {
    override val eventName: String = "Open MultiLocation"
    override val parameters: Map<String, Any?>? = null
}
