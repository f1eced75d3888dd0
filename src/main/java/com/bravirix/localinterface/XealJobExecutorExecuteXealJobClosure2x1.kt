/*
 * Runs a job's requests one after another through executeRequest, adding each response to the job.
 * It resumes executeXealJob's continuation with Success once all responses are in, or with the
 * first request's exception.
 */
package com.bravirix.localinterface

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class XealJobExecutorExecuteXealJobClosure2x1
    constructor(private val xealJob: XealJob, private val executor: XealJobExecutor,
                private val continuation: CancellableContinuation<XealJobResult>)
    : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        xealJob.requests.forEach { request ->
            executor.logger.d(executor.tag,
                "(Executing xeal job " + xealJob + ") request starting - " + request.uuid + " -  " )

            // On failure it resumes with the exception and returns, so later requests are never
            // sent, while responses already added stay on the job.
            val response = try { executor.executeRequest(request) } catch (e: Exception) { continuation.resumeWithException(e); return }
            xealJob.add(request, response)
            executor.logger.d(executor.tag,
                "(Executing xeal job " + xealJob + ") request done - " + request.uuid + " " )
        }

        // All responses have returned
        executor.logger.d(executor.tag, "(Executing xeal job " + xealJob + ") All requests COMPLETE")
        continuation.resume(XealJobResult.Success(xealJob))

    }
}
