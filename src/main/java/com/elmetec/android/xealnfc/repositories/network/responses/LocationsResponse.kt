package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

/**
 * One location saved by the user, with the location's own details.
 */
data class LocationsResponse(
    @SerializedName("_id")
    val id: String?,
    @SerializedName("userLocationId")
    val userLocationId: String?,
    @SerializedName("userId")
    val userId: String?,
    @SerializedName("favouriteName")
    val favouriteName: String?,
    @SerializedName("location")
    val location: LocationMiniModel?
)
