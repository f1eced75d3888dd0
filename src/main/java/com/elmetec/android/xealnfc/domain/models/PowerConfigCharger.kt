/*
 * Per-charger power settings, each optional and defaulting to null.
 */
package com.elmetec.android.xealnfc.domain.models

data class PowerConfigCharger(
    val deviceId: String? = null,
    val dpoConfig: String? = null,
    val maxOutput: Int? = null
)
