package com.elmetec.android.xealnfc.repositories.network.responses

/**
 * Reply of the session start; SendChargingStartUseCase stores its timestamp as the last sync time.
 */
class ChargingSessionStartedResponse {
    val timestamp: Long = 0L
}
