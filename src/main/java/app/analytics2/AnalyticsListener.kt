package app.analytics2

/**
 * An analytics backend registered with the dispatcher; it takes the calls of the callback
 * interfaces it also implements.
 */
interface AnalyticsListener
