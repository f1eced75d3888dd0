package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Contains details on the response of an OTP change-number request
 */
data class OtpChangeNumberResponse(
    @SerializedName("miscellaneous")
    val miscellaneous: Miscellaneous
): Serializable
