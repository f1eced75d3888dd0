package app.analytics

import analytics.events.AnalyticsEvent

/** Sent when the admin location list is shown, with the ids of the listed locations. */
class LocationsShownEvent(locationIds: Set<String>) : AnalyticsEvent {
    override val eventName: String = "Locations Shown"
    override val parameters: Map<String, Any?> = mapOf("LocationIds" to locationIds.joinToString(","))
}
