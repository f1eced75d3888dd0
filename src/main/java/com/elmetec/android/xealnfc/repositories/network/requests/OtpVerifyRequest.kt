/*
 * Gson serializes the mutable otp property under the JSON key "code".
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName

data class OtpVerifyRequest(
    @SerializedName("code") var otp: String = ""
)
