/*
 * Body naming a charger and a Long timestamp for ending a session.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

data class ChargingSessionEndRequest(
    val chargerId: String,
    val timestamp: Long
)
