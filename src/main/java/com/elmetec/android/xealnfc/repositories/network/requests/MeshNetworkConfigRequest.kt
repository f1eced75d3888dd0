/*
 * Versioned payload carrying a list of mesh networks, each described by Network.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

data class MeshNetworkConfigRequest(
    val version: Int,
    val networks: List<Network>
)
