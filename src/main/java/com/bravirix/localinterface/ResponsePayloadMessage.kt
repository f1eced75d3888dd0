/*
 * Reply body mapped by Gson: local_interface_reply with uuid, success and msg (read into message),
 * plus a required payload.
 */
package com.bravirix.localinterface

import com.google.gson.annotations.SerializedName

data class ResponsePayloadMessage(
    @SerializedName("local_interface_reply") val localInterface: LocalInterface,
    @SerializedName("payload") val payload: Payload,
) {
    data class LocalInterface(
        @SerializedName("uuid") val uuid: UInt,
        @SerializedName("success") val success: Boolean,
        @SerializedName("msg") val message: String,
    )
}
