/*
 * Holds a byte array, empty by default, plus a size defaulting to six.
 */
package com.elmetec.android.xealnfc.service.entities

@OptIn(ExperimentalUnsignedTypes::class)
class ServiceBleMacChargerInfo(
	var bleMAC: UByteArray = ubyteArrayOf(),
	val mcuMACSize: Int = 6
)
