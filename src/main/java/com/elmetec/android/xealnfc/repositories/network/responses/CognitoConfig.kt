/*
 * Identity pool id and region mapped by Gson; Kotlin defaults both to empty strings when they are
 * omitted.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

data class CognitoConfig(
    @SerializedName("identityPoolId")
    val identityPoolId: String = "",
    @SerializedName("region")
    val region: String = ""
)
