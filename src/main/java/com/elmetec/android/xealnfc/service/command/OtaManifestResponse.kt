/*
 * Holds an OTA manifest reply mapped by Gson from JSON keys offset, block_size, status and
 * accepted, with block_size read into blockSize.
 */
package com.elmetec.android.xealnfc.service.command

import com.google.gson.annotations.SerializedName

data class OtaManifestResponse(
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("block_size")
    val blockSize: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("accepted")
    val accepted: Boolean,
)
