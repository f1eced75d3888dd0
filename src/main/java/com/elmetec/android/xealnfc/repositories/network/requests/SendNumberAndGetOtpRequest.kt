/*
 * Gson writes the mutable phone property under the JSON key "phoneNumber".
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName

data class SendNumberAndGetOtpRequest(
    @SerializedName("phoneNumber") var phone: String = ""
)
