/*
 * Pairs a phone number with a code; phone is serialized under the JSON key phoneNumber.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName as b_2

data class OtpLoginVerifyRequest(
    @b_2("phoneNumber")
    val phone: String ,
    @b_2("code")
    val code: String
)
