/*
 * Queues requests in FIFO order and maps each request to its response; a helper decodes Base64
 * UTF-8 text into a JSONObject.
 */
package com.bravirix.localinterface

import org.json.JSONObject
import java.util.Base64
import java.util.LinkedList
import java.util.Queue

open class XealJob(vararg xealRequests: XealRequest) {

    val requests: Queue<XealRequest> = LinkedList<XealRequest>()
    val responses: HashMap<XealRequest, XealResponse> = HashMap<XealRequest, XealResponse>()

    init {
        requests.addAll(xealRequests)
    }

    /**
     * Returns this for chaining: XealJob(a).add(b).add(c) queues a, b, c.
     */
    fun add(xealRequest: XealRequest): XealJob {
        requests.add(xealRequest)

        return this
    }

    fun add(xealRequest: XealRequest, xealResponse: XealResponse) {
        responses[xealRequest] = xealResponse
    }

}


fun liResponseDataToJSONObject(rawStringResponse: String?) : JSONObject {
    // Null input, bad Base64 or malformed JSON all yield an empty JSONObject rather than throwing.
    return try {
        if (rawStringResponse == null) {
            JSONObject()
        } else {
            JSONObject(Base64.getDecoder().decode(rawStringResponse).toString(Charsets.UTF_8))
        }
    } catch (e: Exception) {
        JSONObject()
    }
}
