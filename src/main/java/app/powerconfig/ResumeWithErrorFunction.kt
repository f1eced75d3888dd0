/*
 * Adapts a continuation into an exception callback that resumes it with the exception and returns
 * false.
 */
package app.powerconfig

import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class ResumeWithErrorFunction(
    private val continuation: Continuation<Any?>
) : Function1<Exception, Boolean> {
    override fun invoke(e: Exception): Boolean {
        continuation.resumeWithException(e)

        return false
    }
}
