/*
 * Pairs a location id with the testing status of each of its chargers, parsed from JSON.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

class BaseChargerTestingStatus(
    @SerializedName("locationId")
    val locationId: String,

    @SerializedName("chargers")
    val chargers: List<ChargerTestingStatus>,
)
