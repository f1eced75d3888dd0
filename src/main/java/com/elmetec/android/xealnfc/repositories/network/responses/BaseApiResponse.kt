/*
 * Generic JSON envelope holding a success flag, a response code, a typed payload and a list of
 * messages.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Built without arguments, success is false, responseCode is Int.MIN_VALUE and the other fields
 * are null.
 */
open class BaseApiResponse<T>(
    @SerializedName("success")
    val success: Boolean = false,

    @SerializedName("responseCode")
    val responseCode: Int = Int.MIN_VALUE,

    @SerializedName("responseData")
    val responseData: T? = null,

    @SerializedName("message")
    val message: List<ApiMessage>? = null,
){
    /**
     * Returns the first entry's msg as text via toString; a null or empty list, a null first entry
     * or a null msg all give "No message".
     */
    val firstMessage: String get() {
        message?.let { list ->
            if (list.isNotEmpty()) {
                list[0]?.let { apiMessage ->
                    apiMessage.msg?.let { msgObj ->
                        return msgObj.toString()
                    }
                }
            }
        }
        return "No message"
    }
}
