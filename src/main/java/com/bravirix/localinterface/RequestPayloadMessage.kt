/*
 * Request body mapped to JSON by Gson: a local_interface object with action, serial_number, uuid
 * and reply, plus an optional payload that is null by default.
 */
package com.bravirix.localinterface

import com.google.gson.annotations.SerializedName

data class RequestPayloadMessage(
    @SerializedName("local_interface") val localInterface: LocalInterface,
    @SerializedName("payload") val payload: Payload? = null,
) {
    data class LocalInterface(
        @SerializedName("action") val action: String,
        @SerializedName("serial_number") val serialNumber: String,
        @SerializedName("uuid") val uuid: UInt,
        @SerializedName("reply") val reply: Boolean,
    )
}
