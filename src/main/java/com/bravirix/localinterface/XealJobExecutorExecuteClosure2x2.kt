/*
 * Waits for one job's result: used as the withTimeout block in execute, it launches
 * XealJobExecutorExecuteClosure2x2x1x1 with the executor, job and continuation, then suspends
 * until that continuation is resumed.
 */
package com.bravirix.localinterface

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class XealJobExecutorExecuteClosure2x2
    constructor(private val executor: XealJobExecutor, private val job: XealJob)
    : suspend (CoroutineScope) -> XealJobResult
{

    override suspend fun invoke(scope: CoroutineScope): XealJobResult = suspendCancellableCoroutine { continuation ->
        executor.coroutineScope.launch(
            block = XealJobExecutorExecuteClosure2x2x1x1(executor, job, continuation)
        )

    }
}
