package com.elmetec.android.xealnfc.repositories.network.responses

/**
 * Contains network details from backend
 */
data class Network(
    val networkId: String,
    val networkName: String,
    val nodes: List<NetworkNode>,
    val channel: Int,
)
