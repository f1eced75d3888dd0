/*
 * Charger settings parsed from JSON, covering identity, location name, schedule, access, renvoTra
 * amounts and enabled window, free-charge flag, timezone, grace periods and session fee.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

/**
 * chargerId is the only var, so it can be reassigned after parsing. chargerId, chargerName, the
 * renvoTra window, timezone, grace periods, disabled flag and session fee are nullable, so callers
 * must handle them being absent.
 */
data class ChargerModel(
    @SerializedName("chargerId")
    var chargerId: String?,

    @SerializedName("chargerName")
    val chargerName: String?,

    @SerializedName("locationName")
    val locationName: String,

    @SerializedName("schedule")
    val schedule: String,
    @SerializedName("access")
    val access:Int,
    @SerializedName("renvoTra")
    val renvoTra:Double,
    @SerializedName("isFreeCharge")
    val isFreeCharge:Boolean,

    @SerializedName("renvoTraEnabledFrom")
    val renvoTraEnabledFrom:Int?,

    @SerializedName("renvoTraEnabledTo")
    val renvoTraEnabledTo:Int?,

    @SerializedName("maxRenvoTra")
    val maxRenvoTra:Double,

    @SerializedName("timezone")
    val timezone:String?,

    @SerializedName("renvoTraGracePeriod")
    val renvoTraGracePeriod:Double?,

    @SerializedName("renvoTraDisabled")
    val renvoTraDisabled:Boolean?,

    @SerializedName("sessionFee")
    val sessionFee:Double?,

    @SerializedName("sessionFeeGracePeriod")
    val sessionFeeGracePeriod:Double?,

)
