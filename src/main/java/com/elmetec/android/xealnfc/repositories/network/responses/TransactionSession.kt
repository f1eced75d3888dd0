/*
 * Gson reads a charging session summary from JSON into this class, keyed by the serialized names.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

/**
 * The JSON key sessionId lands in id; kwhConsumed and id may be null, while idlePeriod,
 * chargingFeeEstimated and unpluggedAt default to 0 or false.
 */
data class TransactionSession(
    @SerializedName("co2") val co2: Double,
    @SerializedName("kwhConsumed") val kwhConsumed: Double?,
    @SerializedName("chargingStartedAt") val chargingStartedAt: Long,
    @SerializedName("chargingEndedAt") val chargingEndedAt: Long,
    @SerializedName("sessionId") val id: String?,
    @SerializedName("idlePeriod") val idlePeriod: Long = 0L,
    @SerializedName("chargingFeeEstimated") val chargingFeeEstimated: Boolean = false,
    @SerializedName("unpluggedAt") val unpluggedAt: Long = 0L,
)
