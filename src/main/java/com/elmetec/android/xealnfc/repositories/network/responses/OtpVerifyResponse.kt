package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Contains details on the response of OTP Verification
 */
data class OtpVerifyResponse(
    @SerializedName("miscellaneous")
    val miscellaneous: Miscellaneous
): Serializable
