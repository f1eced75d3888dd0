package logging

import app.crashreport.CrashReportEngine
import app.crashreport.ErrorReporter
import app.crashreport.MessageReporter

/**
 * Tagged log sink. The companion keeps the crash-report engines registered at start and hands
 * messages to each of them.
 */
interface Logger2 {
    fun logDebugTagged(tag: String, message: String)

    fun logErrorTagged(tag: String, message: String)

    companion object {
        val engines: MutableList<CrashReportEngine> = mutableListOf()

        fun log(message: String) {
            for (engine in engines) {
                (engine as? MessageReporter)?.logMessage(message)
            }
        }

        fun logError(e: Throwable) {
            for (engine in engines) {
                (engine as? ErrorReporter)?.logException(e)
            }
        }
    }
}
