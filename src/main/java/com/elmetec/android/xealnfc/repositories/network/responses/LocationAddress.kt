/*
 * Carries a location's address fields, each tagged with the JSON key it maps to.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as JsonName

/**
 * All six fields are nullable and none has a default, so every argument must be passed, possibly
 * as null.
 */
data class LocationAddress(
    @JsonName("country")
    val country : String?,
    @JsonName("addressLine1")
    val addressLine1 : String?,
    @JsonName("addressLine2")
    val addressLine2 : String?,
    @JsonName("city")
    val city : String?,
    @JsonName("state")
    val state : String?,
    @JsonName("zipCode")
    val zipCode : String?
)
