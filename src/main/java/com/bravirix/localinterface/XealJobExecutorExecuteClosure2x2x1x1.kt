/*
 * Loops on the executor's shared result channel until a result whose job hash matches the awaited
 * job arrives, then resumes the continuation with it, or with its reason for an Error result.
 * Results for other jobs are sent back for other receivers. Any throwable while receiving or
 * sending resumes the continuation exceptionally if it is still active.
 */
package com.bravirix.localinterface

import java.nio.channels.ClosedChannelException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope

// Receives results from the result channel until the one for the awaited job arrives
internal class XealJobExecutorExecuteClosure2x2x1x1(
    private val executor: XealJobExecutor,
    private val xealJob: XealJob,
    private val continuation: CancellableContinuation<XealJobResult>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            executor.logger.d(executor.tag, "Processing Result - About to call receive")
            do {
                val result = executor.xealJobResultChannel.receive()
                executor.logger.d(
                    executor.tag,
                    "Processing Result - Receives job result ${xealJob.hashCode()} vs ${result.xealJob.hashCode()}"
                )
                // Matching compares hashCode values only, not equals or identity.
                if (result.xealJob.hashCode() == xealJob.hashCode()) {
                    executor.logger.d(
                        executor.tag,
                        "Processing Result - Received result for expected job! resuming suspending coroutine"
                    )
                    if (result is XealJobResult.Error) continuation.resumeWithException(result.reason) else continuation.resume(result)
                } else {
                    executor.logger.d(
                        executor.tag,
                        "Processing Result - Received some other result. Passing it back for its job"
                    )
                    // Another receiver may take this result, or this loop may receive it again.
                    executor.xealJobResultChannel.send(result)
                }
                // A non-matching result keeps the loop receiving.
                if (result.xealJob.hashCode() == xealJob.hashCode()) {
                    break
                }
                executor.logger.d(executor.tag, "Processing Result - About to call receive")
            } while (true)
        } catch (e: Throwable) {
            // Skips resuming when the continuation was already cancelled or completed.
            if (continuation.isActive) {
                continuation.resumeWithException(e)
            }
        }
    }
}
