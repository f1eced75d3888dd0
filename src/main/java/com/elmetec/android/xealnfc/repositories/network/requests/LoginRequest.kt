/*
 * Gson-serialized login payload with email, password and a device ID, each under a JSON key
 * matching its property name.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName as b_2

data class LoginRequest(
    @b_2("email")
    val email: String,
    @b_2("password")
    val password: String,
    @b_2("deviceId")
    val deviceId: String
)
