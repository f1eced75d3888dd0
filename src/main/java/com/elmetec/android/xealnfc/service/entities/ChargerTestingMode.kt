/*
 * Sealed type with two singleton cases, so a when over it can be exhaustive.
 */
package com.elmetec.android.xealnfc.service.entities

sealed class ChargerTestingMode {
	object StartModeFlow : ChargerTestingMode()

	object StopModeFlow : ChargerTestingMode()
}
