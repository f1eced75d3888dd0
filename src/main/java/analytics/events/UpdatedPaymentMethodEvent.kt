package analytics.events

/**
 * An event sent when the payment method was updated from the failed payment method alert
 */
object UpdatedPaymentMethodEvent : AnalyticsEvent {
    /**
     * This string is what the dispatcher reports, so changing it renames the event.
     */
    override val eventName: String = "Updated payment method from failed payment method alert"

    /**
     * Typed as Nothing? so this can only ever be null.
     */
    override val parameters: Nothing? = null
}
