/*
 * Payload listing the identifiers of networks that were successfully tested.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

data class MeshNetworkTestDataRequest(
    val successfullyTestedNetworks: List<String>
)
