package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Reply of the charger move: the new user token and schedule for the moved charger, base64 encoded.
 */
data class MoveChargerToLocationResponse(
    @SerializedName("userToken")
    val userToken: String?,
    @SerializedName("schedule")
    val schedule: String?
)
