/*
 * Maps payment source type names in backend JSON to enum values, each holding a drawable resource
 * id used as its icon.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName
import com.elmetec.android.xealnfc.R

/**
 * Enum for different types of payment sources.
 */
enum class PaymentSourceType(val icon: Int) {
    /**
     * Gson reads the JSON string "credit_card" as this constant; names without a matching
     * annotation deserialize to null.
     */
    @SerializedName("credit_card")
    CREDIT_CARD(R.drawable.credit_card_icon),
    @SerializedName("google_pay")
    GOOGLE_PAY(R.drawable.ic_google_payments)
}
