/*
 * Describes a full location record that groups the owner, the address and a list of chargers with
 * type, schedule and pricing fields, each tagged with its JSON key.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as JsonName

import java.util.ArrayList

/**
 * Only id is nullable and no property has a default, so constructing it needs a value for every
 * other property. Here locationCode is an Int, not a String.
 */
data class LocationWithCodeResponse(
    @JsonName("owner")
    val owner : Owner,
    @JsonName("address")
    val address : Address,
    @JsonName("charger")
    val charger : ArrayList<Charger>,
    @JsonName("locationId")
    val locationId : String,
    @JsonName("name")
    val name : String,
    @JsonName("type")
    val type : String,
    @JsonName("chargerCount")
    val chargerCount : Int,
    @JsonName("chargingType")
    val chargingType : String,
    @JsonName("isFreeOfCost")
    val isFreeOfCost : Boolean,
    @JsonName("_id")
    val id : String?,
    @JsonName("startTime")
    val startTime : String,
    @JsonName("endTime")
    val endTime : String,
    @JsonName("locationCode")
    val locationCode : Int,
    @JsonName("chargerType")
    val chargerType : String,
    @JsonName("chargingRate")
    val chargingRate : Float
)
