/*
 * Singleton analytics event carrying a fixed event name and no parameters.
 */
package analytics.events

object AdminChargersTestingLoadedEvent : AnalyticsEvent {
    override val eventName: String = "Admin Chargers Testing Status Loaded"

    override val parameters: Nothing? = null
}
