/*
 * Gson writes the amount as a JSON number under the key "amount".
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName

data class RechargeBalanceRequest(
    @SerializedName("amount") val amount: Double
)
