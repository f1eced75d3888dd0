package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Reply of the tested-chargers call: the testing status of the chargers, grouped by location.
 */
data class ChargersTestingStatusResponse(
    @SerializedName("locations")
    val locations: List<BaseChargerTestingStatus>
)
