/*
 * Phone-login payload; the mutable property phone is serialized under the JSON key phoneNumber.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName as b_2

data class OtpLoginRequest(
    @b_2("phoneNumber")
    var phone: String = ""
)
