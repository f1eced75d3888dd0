/*
 * A generic envelope that Gson fills from JSON with a success flag, a response code, a typed
 * payload and a message list; only the success flag and the payload are readable from outside.
 */
package network

import com.google.gson.annotations.SerializedName

open class ApiResponse<T : Any> {
    @SerializedName("success")
    val success = false

    @SerializedName("responseCode")
    private val responseCode = Int.MIN_VALUE

    @SerializedName("responseData")
    val responseData: T? = null

    @SerializedName("message")
    private val message: List<Any>? = null

}
