/*
 * Suspending contract to run an XealJob, giving a result or null, and to cancel.
 */
package com.bravirix.localinterface

internal interface IJobExecutor {
    suspend fun execute(job: XealJob): XealJobResult?
    suspend fun cancel()
}
