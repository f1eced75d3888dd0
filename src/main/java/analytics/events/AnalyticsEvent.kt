package analytics.events

/**
 * Analytics event particular data
 */
interface AnalyticsEvent {
    /**
     * Name of the event.
     */
    val eventName: String

    /**
     * Optional parameters passed alongside the event
     */
    val parameters: Map<String, Any?>? get() = null
}
