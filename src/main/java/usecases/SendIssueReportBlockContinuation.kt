/*
 * Wraps a suspending block and runs it each time the wrapper is invoked.
 */
package usecases

import kotlinx.coroutines.CoroutineScope

class SendIssueReportBlockContinuation(
    private val block: suspend () -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        block()
    }
}
