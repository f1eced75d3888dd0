/*
 * Holds an OTA status reply mapped by Gson from JSON keys of the same names: a status string plus
 * complete, error, install and active flags.
 */
package com.elmetec.android.xealnfc.service.command

import com.google.gson.annotations.SerializedName

data class OtaStatus(
    @SerializedName("status")
    val status: String,
    @SerializedName("complete")
    val complete: Boolean,
    @SerializedName("error")
    val error: Boolean,
    @SerializedName("install")
    val install: Boolean,
    @SerializedName("active")
    val active: Boolean,
)
