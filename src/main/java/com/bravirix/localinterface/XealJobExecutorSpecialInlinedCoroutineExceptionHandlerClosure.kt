/*
 * Logs, under the executor's tag, any exception that reaches the executor's coroutine scope
 * uncaught. It only logs and never rethrows, so the failed coroutine stays failed.
 */
package com.bravirix.localinterface

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class XealJobExecutorSpecialInlinedCoroutineExceptionHandlerClosure(key: CoroutineExceptionHandler.Key,  private val executor: XealJobExecutor):
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler
{

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        executor.logger.e(executor.tag, "CoroutineExceptionHandler received " +exception)
    }

}
