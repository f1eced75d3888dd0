/*
 * Gson maps one transaction entry from JSON into this class, and TransactionsResponse collects
 * these entries into its list.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Only chargerName is nullable; the charging start and end are plain Long values, so their unit
 * comes from the server.
 */
data class TransactionResponse(
    @SerializedName("transactionId") val transactionId: String,
    @SerializedName("chargerName") val chargerName: String?,
    @SerializedName("location") val location: String,
    @SerializedName("chargingStartedAt") val chargingStartedAt: Long,
    @SerializedName("chargingEndedAt") val chargingEndedAt: Long,
    @SerializedName("amount") val amount: Double,
    @SerializedName("chargingType") val chargingType: String,
    @SerializedName("kwhConsumed") val kwhConsumed: Double,
)
