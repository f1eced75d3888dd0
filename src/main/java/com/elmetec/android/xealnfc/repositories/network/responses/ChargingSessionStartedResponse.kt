package com.elmetec.android.xealnfc.repositories.network.responses

/**
 * Reply of the session start; no caller reads its fields.
 */
class ChargingSessionStartedResponse
