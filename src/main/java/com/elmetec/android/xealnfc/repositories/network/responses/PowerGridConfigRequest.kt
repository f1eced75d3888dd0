/*
 * Pairs a config version number with the full list of panels.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

data class PowerGridConfigRequest(
        val version: Int,
        val panels: List<PowerGridPanel>,
)
