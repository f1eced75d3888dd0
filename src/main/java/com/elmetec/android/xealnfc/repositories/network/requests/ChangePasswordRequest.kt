/*
 * Body for a password change; only oldPassword may be null.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

data class ChangePasswordRequest(
    val deviceID: String,
    val userID: String,
    val oldPassword: String?,
    val password: String
)
