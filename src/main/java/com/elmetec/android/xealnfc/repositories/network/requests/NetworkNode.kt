/*
 * One device in a mesh network, flagged when it is the station root.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

data class NetworkNode(
    val deviceId: String,
    val isStationRoot: Boolean
)
