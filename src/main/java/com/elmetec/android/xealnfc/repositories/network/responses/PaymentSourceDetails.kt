package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Contains credit card details or any other details by the source provider.
 */
data class PaymentSourceDetails(
    @SerializedName("last4")
    val last4: String,
    @SerializedName("creditCardType")
    val cardType: String,
)
