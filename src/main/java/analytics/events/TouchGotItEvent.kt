package analytics.events

/**
 * An event encapsulating touch action on "Got it"-button
 */
object TouchGotItEvent : AnalyticsEvent {
    /**
     * This string is what the dispatcher reports, so changing it renames it.
     */
    override val eventName: String = "Touch Got it"

    /**
     * Nothing? lets null be the only value this can hold.
     */
    override val parameters: Nothing? = null
}
