/*
 * Singleton analytics event with a fixed name and no parameters.
 */
package analytics.events

object TouchUpdateLaterEvent : AnalyticsEvent {
    override val eventName: String = "Touch Update later"

    override val parameters: Nothing? = null
}
