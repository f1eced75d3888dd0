/*
 * Wraps the chargers list, which stays null when the JSON omits it.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

data class EnergyUsageIntervalResponse(@b_2("chargers") var chargers: List<EnergyUsageChargerInfo>?)
