/*
 * Records a firmware build for a charger; fileName and manifest may be absent.
 */
package com.elmetec.android.xealnfc.domain.models

data class FirmwareModel(
    val fileName: String?,
    val firmwareId: String,
    val chargerId: String,
    val firmwareVersion: String,
    val addedOn: Long,
    val manifest: String? = null
)
