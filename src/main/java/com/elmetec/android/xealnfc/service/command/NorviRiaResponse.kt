/*
 * Holds one charger status snapshot: connection flags, firmware and hardware versions, timestamps,
 * nested EVSE data and partner firmware.
 */
package com.elmetec.android.xealnfc.service.command

/**
 * Only lifetimeEnergy has a default, and it alone may be null.
 */
data class NorviRiaResponse(
    val status: Int,
    val connected: Boolean,
    val evseResponds: Boolean,
    val currentTime: Long,
    val fwVer: String,
    val fwDate: String,
    val hwVer: String,
    val lgVersion: String,
    val mcuMac: String,
    val lastCharge: Long,
    val evseDataObject: EvseDataObject,
    val lifetimeEnergy: Double? = 0.0,
    val partnerFirmware: PartnerFirmware,
)
