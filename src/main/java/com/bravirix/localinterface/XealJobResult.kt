/*
 * Outcome of one job: Success or Error, each carrying the job with whatever responses it
 * collected. The helper methods look up a request's XealResponse in xealJob.responses and read
 * fields from it. They give null, or false, when the request has no response or a field along the
 * chain is null.
 */
package com.bravirix.localinterface

import com.google.gson.GsonBuilder
import com.bravirix.localinterface.util.UIntDeserializer

sealed class XealJobResult {
    abstract val xealJob : XealJob

    data class Success(
        override val xealJob : XealJob
    ) : XealJobResult()

    data class Error(
        override val xealJob : XealJob,
        val message: String,
        val reason: Exception
    ) : XealJobResult()



    // ~ ~ ~ Auto Deserialize functions

    fun getMessage(request: XealRequest): String? {
        val response = xealJob.responses[request] as XealResponse?
        return response?.localInterfaceResponse?.localInterface?.message
    }

    fun isSuccess(request: XealRequest): Boolean {
        val response = xealJob.responses[request] as XealResponse?
        return response?.localInterfaceResponse?.localInterface?.success == true
    }

    fun getStringResponse(request: XealRequest): String? {
        val response = xealJob.responses[request] as XealResponse?
        return response?.localInterfaceResponse?.payload?.data
    }

    /**
     * Passes the request's payload data string, which may be null, through
     * liResponseDataToJSONObject and parses its string form into T. A UInt-aware Gson is built on
     * each call, and reified T allows T::class.java at runtime.
     */
    inline fun <reified T> fromJson(request: XealRequest): T {
        val gson = GsonBuilder().registerTypeAdapter(UInt::class.java, UIntDeserializer()).create()
        val r = liResponseDataToJSONObject(getStringResponse(request)).toString()
        return gson.fromJson(r, T::class.java)
    }

}
