/*
 * Gson builds a payment record from JSON, with the nested details object read as
 * TransactionPaymentDetails.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Only failureMessage may be null; the four cost amounts default to 0.0, the same value Gson
 * leaves when their keys are absent.
 */
data class TransactionPayment(
    @SerializedName("type") val type: String,
    @SerializedName("details") val details: TransactionPaymentDetails,
    @SerializedName("failure_message") val failureMessage: String?,
    @SerializedName("totalCost") val totalCost: Double = 0.0,
    @SerializedName("renvoTra") val renvoTra: Double = 0.0,
    @SerializedName("sessionFee") val sessionFee: Double = 0.0,
    @SerializedName("chargingFee") val chargingFee: Double = 0.0,
)
