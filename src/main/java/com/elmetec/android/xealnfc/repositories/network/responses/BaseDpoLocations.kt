/*
 * Location id with a DPO enabled flag and an optional configuration; the last two bind to JSON
 * keys by their field names.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

class BaseDpoLocations(
    @SerializedName("locationId")
    val locationId: String,

    val enabled: Boolean,

    val configuration: DpoConfigurationResponse?
)
