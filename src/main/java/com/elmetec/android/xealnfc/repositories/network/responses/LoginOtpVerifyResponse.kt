package com.elmetec.android.xealnfc.repositories.network.responses

/**
 * Reply of the login OTP check: the signed-in user, as for a password login.
 */
class LoginOtpVerifyResponse(
    accessToken: String,
    refreshToken: String,
    userId: String,
    firstName: String,
    lastName: String?,
    phone: String?,
    userType: Int,
    hasPassword: Boolean
) : AuthorizedResponse(accessToken, refreshToken, userId, firstName, lastName, phone, userType, hasPassword)
