package app.tracking

import analytics.events.AnalyticsEvent

/** Sent when the admin picks another location; the caller fills [properties]. */
class LocationChangedEvent : AnalyticsEvent {
    override val eventName: String = "Location Changed"
    var properties: Map<String, Any?>? = null
    override val parameters: Map<String, Any?>?
        get() = properties
}
