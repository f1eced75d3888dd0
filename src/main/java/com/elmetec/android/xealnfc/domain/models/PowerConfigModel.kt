/*
 * Versioned power configuration for one location, with an uploaded flag and panel list.
 */
package com.elmetec.android.xealnfc.domain.models

data class PowerConfigModel(
    val locationId: String,
    val version: Int,
    val versionUploaded: Boolean,
    val panels: List<PowerConfigPanel>,
    val dpoType: String
)
