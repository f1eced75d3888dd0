/*
 * Parameterless singleton event; only its fixed name reaches analytics.
 */
package analytics.events

object TokenExpiredAlertEvent : AnalyticsEvent {
    override val eventName: String = "Token Expired Alert Displayed"

    override val parameters: Nothing? = null
}
