/*
 * Declares a cancellable continuation with a two-step resume: tryResume returns a token or null,
 * and completeResume takes that token.
 */
package app.core2

import internals.ResumeToken

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

interface CancellableContinuation<T> : Continuation<T> {
    public fun tryResume(value: T?, condition: ((Throwable, Any?, CoroutineContext) -> Unit)?): ResumeToken?
    public fun cancel(cause: Throwable?): Boolean
    public fun completeResume(token: Any)
    public fun <R : T> resumeWithOnCancellation(value: R, onCancellation: (cause: Throwable, value: R, context: CoroutineContext) -> Unit)
}
