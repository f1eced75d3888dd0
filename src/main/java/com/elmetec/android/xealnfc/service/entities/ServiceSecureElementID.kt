/*
 * Secure element ID and MCU MAC bytes, with sizes defaulting to 8 and 6.
 */
package com.elmetec.android.xealnfc.service.entities

class ServiceSecureElementID(

    val seIDSize: Int = 8,
    var seID: UByteArray = UByteArray(0),
    val mcuMACSize: Int = 6,
    var mcuMAC: UByteArray = UByteArray(0)
)
