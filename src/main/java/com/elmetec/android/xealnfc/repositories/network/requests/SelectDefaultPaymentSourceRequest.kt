/*
 * Gson writes the single source id under the JSON key "sourceId".
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName

data class SelectDefaultPaymentSourceRequest(
    @SerializedName("sourceId") val sourceId: String
)
