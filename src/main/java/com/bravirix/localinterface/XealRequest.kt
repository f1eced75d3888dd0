package com.bravirix.localinterface

import android.util.Base64
import com.google.gson.annotations.SerializedName
import kotlin.random.Random

val PROTOCOL_ID = 1.toUByte()

const val DEFAULT_TIMEOUT_MS = 5000L

const val ID_UNIT = 0xC0DEu
const val ID_UNIT_REVERSED = 0xDEC0u

val ID = ID_UNIT.toUShort()

/**
 * Class representing sending commands locally to a device
 */
open class XealRequest(

    /**
     * Id for the Xeal the packet of data is intended for.
     * NOTE: By default is 0xC0DE.
     */
    @SerializedName(value = "id")
    val id: UShort = ID,

    @SerializedName(value = "protocolId")
    val protocolId: UByte = PROTOCOL_ID,

    @SerializedName(value = "uuid")
    val uuid: UInt = Random.nextInt(0, Int.MAX_VALUE).toUInt(),

    @SerializedName(value = "action")
    val action: String,

    @SerializedName(value = "reply")
    val reply: Boolean = true,


    @SerializedName(value = "serialNumber")
    val serialNumber: String,

    @SerializedName(value = "payload")
    val payload: String? = null,

    val timeout: Long = DEFAULT_TIMEOUT_MS
) {
    companion object {
        /**
         * Take the given object and return encoded string to be sent as a payload. A base64 encoded json representation.
         */
        fun createPayload(any: Any): String {
            val gson = com.google.gson.Gson()
            val rawText = gson.toJson(any)
            return Base64.encodeToString(
                rawText.toByteArray(Charsets.UTF_8),
                Base64.DEFAULT
            )
        }
    }
}
