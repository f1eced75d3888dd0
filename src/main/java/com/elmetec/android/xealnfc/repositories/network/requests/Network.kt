/*
 * One mesh network: its ID, display name and member nodes, nested inside MeshNetworkConfigRequest.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

data class Network(
    val networkId: String,
    val networkName: String,
    val nodes: List<NetworkNode>
)
