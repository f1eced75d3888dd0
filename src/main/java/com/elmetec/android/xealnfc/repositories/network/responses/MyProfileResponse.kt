package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName
import com.elmetec.android.xealnfc.repositories.network.requests.Vehicle

/**
 * Contains details about the user's profile
 */
data class MyProfileResponse(
    @SerializedName("userId")
    val userId: String?,
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("middleName")
    val middleName: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("type")
    val type: Int?,
    @SerializedName("vehicles")
    val vehicles: List<Vehicle>?
)
