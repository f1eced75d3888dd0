/*
 * Body naming only the charger whose session starts.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

data class ChargingSessionStartRequest(
    val chargerId: String
)
