/*
 * Reports a timed-out request to the client's failure handler, along with the retry delay, the int
 * held in the shared reference and a description of the response.
 */
package net.jalvovia

import kotlin.jvm.internal.Ref

class TimeoutTask(
    private val client: RequestClient,
    private val response: Ref.IntRef,
    private val httpResponse: HttpResponse,

    ) : Runnable {
    override fun run() {
        // Uses 10 when the retry policy gives no delay.
        client.failureHandler.onFailure(client.retryPolicy.retryDelay() ?: 10L,
            response.element, Exception("Request failed $httpResponse"))
    }

}
