package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Contains details about the payment source e.g. Credit Card or Google Pay
 */
data class PaymentSource(
    @SerializedName("sourceId")
    val sourceId: String,
    @SerializedName("type")
    val type: PaymentSourceType?,
    @SerializedName("details")
    val details: PaymentSourceDetails? = null,
    @SerializedName("default")
    val default: Boolean = false
)
