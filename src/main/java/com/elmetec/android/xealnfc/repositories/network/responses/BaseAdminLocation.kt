/*
 * Holds a location's id, name and address parsed from JSON; the class is open so other response
 * classes can extend it.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

open class BaseAdminLocation(
    @SerializedName("locationId")
    val locationId: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("address")
    val address: String,
)
