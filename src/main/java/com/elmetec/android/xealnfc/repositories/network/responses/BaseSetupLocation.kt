/*
 * A location's id, public key and list of chargers, mapped from JSON keys of the same names.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

class BaseSetupLocation(
    @SerializedName("locationId")
    val locationId: String,

    @SerializedName("publicKey")
    val publicKey: String,

    @SerializedName("chargers")
    val chargers: List<BaseAdminCharger>
)
