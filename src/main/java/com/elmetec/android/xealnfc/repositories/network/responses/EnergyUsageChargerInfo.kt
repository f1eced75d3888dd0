/*
 * Charger entry: Gson fills chargerId from the JSON key friendlyName, and missingLogs and
 * logsIntervalInSeconds are kept as strings rather than numbers.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

data class EnergyUsageChargerInfo(@b_2("friendlyName") var chargerId: String,
                                  @b_2("missingLogs") val missingLogs: String,
                                  @b_2("logsIntervalInSeconds") val logsIntervalInSeconds: String)
