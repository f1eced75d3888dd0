package app.crashreport

/**
 * A crash-report engine that records plain messages and breadcrumbs.
 */
interface MessageReporter {
    fun addBreadcrumb(message: String)

    fun logMessage(message: String)

    fun addCategorizedBreadcrumb(category: String, message: String)
}
