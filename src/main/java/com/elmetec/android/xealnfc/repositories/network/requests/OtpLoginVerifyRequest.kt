package com.elmetec.android.xealnfc.repositories.network.requests

import R8.b_2

data class OtpLoginVerifyRequest(
    @b_2("phoneNumber")
    val phone: String ,
    @b_2("code")
    val code: String
)
