/*
 * Runs jobs one at a time and returns each job's result. execute() puts the job on an unlimited
 * queue, then launches a consumer that holds the mutex while it drains the queue, one job after
 * another. The consumer runs each job through executeXealJob with a 10 s bound and sends the
 * result, or an Error wrapping the exception, into the unbuffered result channel. execute() then
 * waits up to 10 s for its result via XealJobExecutorExecuteClosure2x2. executeXealJob and
 * executeRequest turn the callback-style closure classes into suspend calls with
 * suspendCancellableCoroutine, all launched in one shared IO scope. cancel() closes both channels
 * and cancels that scope.
 */
package com.bravirix.localinterface

import com.bravirix.localinterface.util.UIntDeserializer
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

private const val DEFAULT_LI_ACTION_TIMEOUT = 10000L

class XealJobExecutor constructor(
    internal val logger: Logger,
    internal val dataPreparer: IDataPreparer
) : IJobExecutor {

    /**
     * Includes this object's toString, so log lines from separate executors can be told apart.
     */
    internal val tag = "[XealJobExecutor-$this]"

    // This coroutine handler should capture over all of our Coroutines and catch any unhandled exception
    private val errorHandler: CoroutineExceptionHandler =
        XealJobExecutorSpecialInlinedCoroutineExceptionHandlerClosure(CoroutineExceptionHandler.Key, this)

    // A coroutine scope on the IO dispatcher
    internal val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + errorHandler)

    /**
     * Shared by toXealData to serialize outgoing requests and by the request closure to parse
     * incoming replies, so UInt fields such as uuid go through UIntDeserializer.
     */
    internal val gson = GsonBuilder().apply {
        registerTypeAdapter(UInt::class.java, UIntDeserializer())
    }.create()

    /**
     * Rendezvous channel with no buffer: each send in the consumer suspends until some receiver
     * takes that result.
     */
    internal val xealJobResultChannel = Channel<XealJobResult>()
    /**
     * Unlimited capacity, so send in execute never suspends waiting for room.
     */
    internal val xealJobQueue = Channel<XealJob>(Channel.UNLIMITED)

    internal val lock = Mutex()

    /**
     * Closes the queue first so later sends in execute fail, then the result channel, then cancels
     * every coroutine still running in the scope.
     */
    override suspend fun cancel() {
        logger.d(tag, "Cancelling")
        xealJobQueue.close(Throwable("Job executor cancelled"))
        xealJobResultChannel.close(Throwable("Job executor cancelled"))
        coroutineScope.cancel(CancellationException("Job executor cancelled"))
    }

    /**
     * Returns null only when putting the job on the queue throws an Exception; a 10 s timeout
     * while waiting for the result is thrown instead.
     */
    override suspend fun execute(job: XealJob): XealJobResult? {
        logger.d(tag, "Executing $job")
        return withContext(Dispatchers.IO) {
            logger.d(tag, "Placing ${job.hashCode()} into the queue")
            try {
                xealJobQueue.send(job)
                logger.d(tag, "Placed ${job.hashCode()} into the queue")
            } catch (e: Exception) {
                logger.d(
                    tag,
                    "Exception placing it into the queue ${e.javaClass.name} : ${e.message}, returning null"
                )
                return@withContext null
            }

            // launch returns without waiting, so this bound covers only starting the consumer; the
            // drain itself keeps running in coroutineScope.
            withTimeout(10000) {
                coroutineScope.launch {
                    // Only one consumer drains the queue at a time
                    lock.withLock {
                        // Each pass takes one job in its own coroutine and joins it, so jobs run
                        // strictly in queue order. A job queued by another caller while the lock
                        // is held is drained by whichever loop holds the lock.
                        while (!xealJobQueue.isEmpty) {
                            coroutineScope.launch {
                                try {
                                    val consumed = xealJobQueue.receive()
                                    logger.d(
                                        tag,
                                        "Consuming - Consumed ${consumed.hashCode()}, About to execute job."
                                    )
                                    val result = try {
                                        // TimeoutCancellationException is an Exception, so a job
                                        // that runs past 10 s becomes an Error result here rather
                                        // than failing the consumer.
                                        withTimeout(DEFAULT_LI_ACTION_TIMEOUT) { executeXealJob(consumed) }
                                    } catch (e: Exception) {
                                        // The job's waiter gets the failure now instead of at its own timeout
                                        XealJobResult.Error(consumed, "Exception executing xeal job ${e.javaClass.name} : ${e.message}", e)
                                    }
                                    logger.d(
                                        tag,
                                        "Consuming - Job executed ${consumed.hashCode()}, About to send result into channel."
                                    )
                                    // Suspends until a receiver takes the result; an exception
                                    // from a closed channel lands in the outer catch and is only
                                    // logged.
                                    xealJobResultChannel.send(result)
                                    logger.d(
                                        tag,
                                        "Consuming - Job ${job.hashCode()}, sent into result channel."
                                    )
                                } catch (e: Exception) {
                                    logger.e(
                                        tag,
                                        "Consuming - Exception executing xeal job ${e.javaClass.name} : ${e.message}"
                                    )
                                }
                            }.join()
                        }
                    }
                }
            }

            // Waits for this job's result, bounded to 10 s; on expiry withTimeout throws out of
            // execute.
            withTimeout(10000, XealJobExecutorExecuteClosure2x2(this@XealJobExecutor, job))
        }
    }

    /**
     * Suspends until the closure resumes with Success or with the first request's exception; there
     * is no timeout here, so the bound comes from the caller.
     */
    internal suspend fun executeXealJob(
        job: XealJob
    ): XealJobResult {
        logger.d(tag, "(Executing xeal job) $job STARTING")
        return suspendCancellableCoroutine {
            coroutineScope.launch(block = XealJobExecutorExecuteXealJobClosure2x1(job, this@XealJobExecutor, it))
        }
    }

    /**
     * Bounded by the request's own timeout, 5000 ms by default; when it expires the pending
     * continuation is cancelled and TimeoutCancellationException is thrown.
     */
    internal suspend fun executeRequest(request: XealRequest): XealResponse {
        logger.d(tag, "Executing request $request")
        return withTimeout(request.timeout) {
            suspendCancellableCoroutine {
                coroutineScope.launch(
                    block = XealJobExecutorExecuteRequestClosure2x1x1(this@XealJobExecutor, request, it)
                )
            }
        }
    }

    /**
     * Member extension, so callers outside the class need the executor as receiver. For example,
     * payload "abc" becomes Payload(3, "abc"), and a null payload leaves that field null, which
     * default Gson leaves out of the JSON.
     */
    internal fun XealRequest.toXealData(): XealData {
        val requestJson = gson.toJson(
            RequestPayloadMessage(
                RequestPayloadMessage.LocalInterface(
                    action,
                    serialNumber,
                    uuid,
                    true
                ),
                payload?.let {
                    Payload(
                        it.length,
                        it
                    )
                }
            )
        )

        return XealData(
            id,
            protocolId,
            requestJson
        )
    }
}
