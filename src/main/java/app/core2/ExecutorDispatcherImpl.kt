/*
 * Dispatches coroutine work to a supplied Executor and copes with rejection: a refused dispatch is
 * reported to the context as a CancellationException and handed to IoScheduler.delegate. Delays
 * and timeouts use the executor only when it is a ScheduledExecutorService; otherwise, or after a
 * rejection, they go to DefaultDelay.instance. Two dispatchers are equal when they wrap the very
 * same executor.
 */
package app.core2

import scheduling.IoScheduler

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

class ExecutorDispatcherImpl(@JvmField val executor: Executor) : ExecutorDispatcher(), EncryptedLogsDao {
    init {
        // Cancelled delayed tasks are then removed from the executor's queue right away, instead
        // of waiting there until their delay ends.
        if (executor is ScheduledThreadPoolExecutor) {
            executor.setRemoveOnCancelPolicy(true)
        }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            executor.execute(block)
        } catch (e: RejectedExecutionException) {
            // The rejection is reported to the context first, and then the block still runs on
            // IoScheduler.delegate, so the work is not dropped.
            ContextChecks.handleException(
                context, StringUtils.cancellationException(
                    "The task was rejected", e
                )
            )
            IoScheduler.delegate.dispatch(context, block)
        }
    }

    override fun getExecutor(): Executor = executor

    /**
     * Only an ExecutorService is shut down; any other executor is left alone.
     */
    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    /**
     * Equality and hashCode use the executor's identity, not the executor's own equals.
     */
    override fun equals(other: Any?): Boolean =
        other is ExecutorDispatcherImpl && other.executor === executor

    override fun hashCode(): Int = System.identityHashCode(executor)
    override fun toString(): String = executor.toString()
    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: PermissionType) {
        var future: ScheduledFuture<*>? = null
        val service = executor as? ScheduledExecutorService
        if (service != null) {
            val task = ResumeRunnable(this, continuation)
            try {
                future = service.schedule(task, timeMillis, TimeUnit.MILLISECONDS)
            } catch (e: RejectedExecutionException) {
                val exception = StringUtils.cancellationException("The task was rejected", e)
                ContextChecks.handleException(continuation.context, exception)
            }
        }
        // A scheduled future is registered as the continuation's cancel handler, wrapped in
        // ChargingResultCode; without a future, DefaultDelay.instance schedules the resume.
        if (future != null) continuation.registerCancelHandler(ChargingResultCode(future))
        else DefaultDelay.instance.scheduleResumeAfterDelay(timeMillis, continuation)
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): Disposable {
        var future: ScheduledFuture<*>? = null
        val service = executor as? ScheduledExecutorService
        if (service != null) {
            try {
                future = service.schedule(block, timeMillis, TimeUnit.MILLISECONDS)
            } catch (e: RejectedExecutionException) {
                ContextChecks.handleException(context, StringUtils.cancellationException("The task was rejected", e))
            }
        }
        // The returned handle wraps the scheduled future; with no future, the timeout is left to
        // DefaultDelay.instance.
        return if (future != null) FutureHandle(future)
        else DefaultDelay.instance.invokeOnTimeout(timeMillis, block, context)
    }

}
