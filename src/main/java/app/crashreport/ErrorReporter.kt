package app.crashreport

/**
 * A crash-report engine that records exceptions.
 */
interface ErrorReporter {
    fun logException(e: Throwable)
}
