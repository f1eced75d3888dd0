/*
 * Sends one request and waits for its reply. It launches a collector on the data preparer's
 * incoming flow, then gives the data preparer the request's serialized frame. The collector
 * resumes executeRequest's continuation with the first incoming item. A parsed reply whose uuid
 * matches the request resumes with an XealResponse; any other item, including one that fails to
 * parse, resumes with an exception.
 */
package com.bravirix.localinterface

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * This Class specifically checks for sent out requests to be sent in Response payload...
 */
class XealJobExecutorExecuteRequestClosure2x1x1
    constructor(private val executor: XealJobExecutor, private val request: XealRequest,
    private val continuation: CancellableContinuation<XealResponse>)
    : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        executor.coroutineScope.launch {
            // Sit around until the request is consumed and then a response is populated
            executor.dataPreparer.incomingDataFlow.collect { incomingData ->
                try {
                    executor.logger.d(executor.tag, "XealJobExecutor: Received from incoming data flow! data= " + incomingData.data)
                    val responsePayload = executor.gson.fromJson(incomingData.data, ResponsePayloadMessage::class.java)

                    executor.logger.d(executor.tag, "XealJobExecutor: ResponsePayloadMessage " + responsePayload)
                    // Gson returns null for empty input, so empty data also takes the error
                    // branch. A reply carrying another request's uuid is treated as a failure
                    // rather than skipped.
                    if (responsePayload != null && responsePayload.localInterface.uuid == request.uuid) {
                        executor.logger.d(executor.tag, "XealJobExecutor: (Executing request " + request + ") Received full response from firmware for this uuid.")
                        continuation.resume(
                            XealResponse(responsePayload, null)
                        )
                    } else {
                        executor.logger.e(executor.tag, "XealJobExecutor: (Executing request " + request + ") Received invalid uuid response! " + responsePayload)
                        continuation.resumeWithException(Throwable("Received unexpected incoming data."))
                    }
                } catch (e: Exception) {
                    executor.logger.e(executor.tag, "XealJobExecutor: ERROR PARSING maybe Received from incoming data flow! " + e.message)
                    continuation.resumeWithException(e)
                } finally {
                    // Cancelling the collecting coroutine after the first item ends collection, so
                    // each request handles exactly one incoming item and resumes its continuation
                    // only once.
                    this@launch.cancel()
                }
            }
        }

        executor.logger.d(
            executor.tag,
            "(Executing request " + request + ") Put " + request + " into data preparer."
        )
        // with(executor) is needed because toXealData is a member extension of XealJobExecutor.
        executor.dataPreparer.addData(with(executor) { request.toXealData() })
    }
}
