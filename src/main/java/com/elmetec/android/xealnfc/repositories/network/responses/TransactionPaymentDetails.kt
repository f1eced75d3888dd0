/*
 * Gson reads the payment details object's last4 and brand strings into this class.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

data class TransactionPaymentDetails(
    @SerializedName("last4") val last4: String,
    @SerializedName("brand") val brand: String,
)
