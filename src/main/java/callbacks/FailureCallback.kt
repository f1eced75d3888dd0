/*
 * Callback contract for failures, given as a reason string, a thrown exception, or a code with an
 * ErrorReport.
 */
package callbacks

import app.tags.ErrorReport

interface FailureCallback {
    fun onFailure(reason: String)
    fun onException(error: Throwable)
    fun onDetails(code: String, report: ErrorReport)
}
