/*
 * Like the config request, but version and panels are nullable, plus addedOn.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

data class PowerGridConfigResponse(
        val addedOn: Long,
        val version: Int?,
        val panels: List<PowerGridPanel>?,
)
