/*
 * Serializable snapshot of a device's state. It holds firmware and hardware versions, the firmware
 * date, connection and EVSE response codes, the charging session state, timestamps, identifiers,
 * EVSE details, delivered energy and optional partner firmware. Every field has a default, so an
 * empty instance can be built first and filled in later.
 */
package com.elmetec.android.xealnfc.service.entities

import com.elmetec.android.xealnfc.service.command.PartnerFirmware
import java.io.Serializable

class ServiceInfo(
    var fmwMajor: Int = 0,
    var fmwMinor: Int = 0,
    var fmwRev: Int = 0,
    var fmwYear: Int = 0,
    var fmwMonth: Int = 0,
    var fmwDay: Int = 0,
    var hwMajor: Int = 0,
    var hwMinor: Int = 0,
    var hwRev: Int = 0,
    var connected: Int = 0,
    var evseResponds: Int = 0,
    var chSessionState: Int = 0,
    var lastChargeStamp: Long = 0,

    var currentTimeStamp: Long = 0,

    val mcuMACSize: Int = 6,
    var mcuMAC: String = "",
    var chargerId: String = "",
    var evseInfo: EvseInfo = EvseInfo(),
    var groupId: String = "",
    var slotId: String = "",
    var totalEnergyDelivered: Double = 0.0,
    var partnerFirmware: PartnerFirmware? = null

): Serializable
