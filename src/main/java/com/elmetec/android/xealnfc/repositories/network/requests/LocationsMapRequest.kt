/*
 * Map query parameters: a distance around a latitude/longitude point, filtered by access, provider
 * and connector type.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

class LocationsMapRequest(
    val distance: Int,
    val latitude: Double,
    val longitude: Double,
    val access: String,
    val provider: String,
    val connectorType: String
)
