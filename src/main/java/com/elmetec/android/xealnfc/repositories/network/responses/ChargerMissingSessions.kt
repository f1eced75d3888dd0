/*
 * A charger id with its missing-sessions value, held as a string, and an integer access field.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

data class ChargerMissingSessions(

    @SerializedName("chargerId")
    var chargerId:String,

    @SerializedName("missingSessions")
    val missingSessions:String,


    @SerializedName("access")
    val access:Int
)
