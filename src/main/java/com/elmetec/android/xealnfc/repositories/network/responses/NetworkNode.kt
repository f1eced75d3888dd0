package com.elmetec.android.xealnfc.repositories.network.responses

/**
 * Contains node details associated with network
 */
data class NetworkNode(
    val deviceId: String,
    var isStationRoot: Boolean,
    val meshConfig: String
)
