/*
 * Gson fills this location record from JSON by the serialized keys; perUnit is a generic Number
 * and renvoTraRate defaults to 0.0.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

data class TransactionLocation(
    @SerializedName("name") val name: String,
    @SerializedName("unit") val unit: String,
    @SerializedName("perUnit") val perUnit: Number,
    @SerializedName("level") val level: String,
    @SerializedName("renvoTraRate") val renvoTraRate: Double = 0.0,
)
