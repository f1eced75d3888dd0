package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

/**
 * The mesh networks configured for a location, each with its nodes.
 */
data class MeshNetworkConfigResponse(
    @SerializedName("networks")
    val networks: List<Network>,
    @SerializedName("version")
    val version: Int? = null
)
