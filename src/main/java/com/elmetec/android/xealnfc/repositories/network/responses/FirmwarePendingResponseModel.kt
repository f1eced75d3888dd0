/*
 * Pending entry: chargerId and artifactId are required, while manifest and addedOn may be null.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

data class FirmwarePendingResponseModel(
    val chargerId:String,
    val artifactId:String,
    val manifest:String?,
    val addedOn:Long?,
)
