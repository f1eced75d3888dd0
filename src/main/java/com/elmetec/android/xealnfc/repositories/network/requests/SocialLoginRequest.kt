/*
 * Gson maps the token property to the JSON key "firebaseToken".
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName

data class SocialLoginRequest(
    @SerializedName("firebaseToken") val token: String
)
