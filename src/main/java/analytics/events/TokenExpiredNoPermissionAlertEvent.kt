/*
 * Singleton analytics event with a fixed name and parameters fixed to null.
 */
package analytics.events

object TokenExpiredNoPermissionAlertEvent : AnalyticsEvent {
    override val eventName: String = "Token Expired with No Permission Alert Displayed"

    override val parameters: Nothing? = null
}
