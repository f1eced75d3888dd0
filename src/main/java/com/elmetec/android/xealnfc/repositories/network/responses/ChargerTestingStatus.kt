/*
 * Maps a Gson-parsed JSON record whose "thingName" key fills chargerId, alongside a name and an
 * integer status.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

data class ChargerTestingStatus(
        @SerializedName(value = "thingName")val chargerId:String,
        @SerializedName(value = "name")val name:String,
        @SerializedName(value = "status")val status: Int
)
