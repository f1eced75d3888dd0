/*
 * Holds a compact summary of a charging location, with identifiers, coordinates, address parts and
 * charger details, each property tagged with the JSON key it maps to.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every property has a default, so an empty instance can be built. Coordinates are kept as
 * strings, chargingRate falls back to 0.0f rather than null, and only locationId is mutable.
 */
data class LocationMiniModel(
    @JsonName("locationId")
    var locationId: String? = null,
    @JsonName("locationCode")
    val locationCode: String? = null,
    @JsonName("name")
    val name: String? = null,
    @JsonName("lat")
    val lat: String? = null,
    @JsonName("lng")
    val lng: String? = null,
    @JsonName("addressLine1")
    val addressLine1: String? = null,
    @JsonName("addressLine2")
    val addressLine2: String? = null,
    @JsonName("city")
    val city: String? = null,
    @JsonName("state")
    val state: String? = null,
    @JsonName("country")
    val country: String? = null,
    @JsonName("zipCode")
    val zipCode: String? = null,
    @JsonName("chargingLevel")
    val chargingLevel: String? = null,
    @JsonName("chargerType")
    val chargerType: String? = null,
    @JsonName("chargingType")
    val chargingType: String? = null,
    @JsonName("chargingRate")
    val chargingRate: Float = 0.0f
)
