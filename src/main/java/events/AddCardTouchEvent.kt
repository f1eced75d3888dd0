package events

import analytics.events.AnalyticsEvent

/**
 * Touch on the payments screen's button while it offers to add a card (the edit-card touch's twin).
 */
class AddCardTouchEvent : AnalyticsEvent {
    override val eventName: String = "Touch Add Card on Payments Screen"
}
