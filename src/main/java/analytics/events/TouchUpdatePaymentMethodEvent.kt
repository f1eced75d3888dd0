/*
 * Parameterless singleton event; only its fixed name is sent.
 */
package analytics.events

object TouchUpdatePaymentMethodEvent : AnalyticsEvent {
    override val eventName: String = "Touch Update Payment Method"

    override val parameters: Nothing? = null
}
