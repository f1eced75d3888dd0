package com.bravirix.localinterface

import com.google.gson.annotations.SerializedName

/**
 * Length plus data string, serialized under these JSON keys.
 */
data class Payload(
    @SerializedName("length") val length: Int,
    @SerializedName("data") val data: String,
)
