package com.elmetec.android.xealnfc.domain.useCases.vehicleInfo

import com.google.gson.annotations.SerializedName

/**
 * Gson entry for one model of a make in the vehicle asset.
 */
data class Model(
    @SerializedName("name") val name: String,
)
