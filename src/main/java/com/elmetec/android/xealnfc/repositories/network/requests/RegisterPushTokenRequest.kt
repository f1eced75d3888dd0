/*
 * Gson maps the pushToken property to the JSON key "token".
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName

data class RegisterPushTokenRequest(
    @SerializedName("token") val pushToken: String
)
