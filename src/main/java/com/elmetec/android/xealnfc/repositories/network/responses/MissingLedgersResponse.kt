package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

/**
 * The chargers whose sessions the server is missing.
 */
data class MissingLedgersResponse(
    @SerializedName("chargers")
    val chargers: List<ChargerMissingSessions>?
)
