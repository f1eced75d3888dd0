/*
 * Gson target for one asset entry: a make and its models.
 */
package com.elmetec.android.xealnfc.domain.useCases.vehicleInfo

import com.google.gson.annotations.SerializedName

data class Make(
    @SerializedName("make") val make: String,
    @SerializedName("models") val models: List<Model>,
)
