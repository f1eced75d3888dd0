/*
 * Serializable mutable record of id, unit and price, defaulting to empty or zero.
 */
package com.elmetec.android.xealnfc.service.entities

import java.io.Serializable

class ServiceChargerInfo(
	var chargerId: String = "",
	var unit: Int = 0,
	var price: Double = 0.0,
) : Serializable
