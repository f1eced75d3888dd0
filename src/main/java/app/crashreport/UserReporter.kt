package app.crashreport

import reportdata.ErrorReport

/**
 * Sets who the reports are about, and reports an error with its context.
 */
interface UserReporter {
    fun setUserId(userId: String?)

    fun setUserData(map: Map<String, String>)

    fun reportError(message: String, report: ErrorReport)
}
