package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Holds an OpenID token together with its identity id.
 */
data class OpenIdToken(
    @SerializedName("identityId")
    val identityId: String = "",
    @SerializedName("token")
    val token: String = ""
)
