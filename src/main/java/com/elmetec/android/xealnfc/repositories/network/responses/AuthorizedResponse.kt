/*
 * Adds user identity and profile fields to the access and refresh tokens, which pass straight to
 * TokenResponse; hasPassword is the only mutable field.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

open class AuthorizedResponse(
    accessToken: String,
    refreshToken: String,
    open val userId: String,
    open val firstName: String,
    open val lastName: String?,
    open val phone: String?,
    open val userType: Int,
    open var hasPassword: Boolean
) : TokenResponse(accessToken, refreshToken)
