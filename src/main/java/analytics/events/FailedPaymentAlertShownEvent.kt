/*
 * Singleton analytics event with a fixed name whose parameters are always null.
 */
package analytics.events

object FailedPaymentAlertShownEvent : AnalyticsEvent {
    override val eventName: String = "Failed Payment Alert Showed"

    override val parameters: Nothing? = null
}
