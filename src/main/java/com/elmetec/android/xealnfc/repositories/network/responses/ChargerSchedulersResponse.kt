/*
 * Holds a Gson-parsed schedule response: an issue time, a list of ChargerModel entries and a
 * RenvoTraExemptionScenarios object, each bound to its JSON key.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

class ChargerSchedulersResponse(@SerializedName(value = "issuedAt") val issuedAt:Long,
                                @SerializedName(value = "chargers") val chargers:List<ChargerModel>,
                                @SerializedName(value="renvoTraExemptionScenarios") val renvoTraExemptionScenarios:RenvoTraExemptionScenarios)
