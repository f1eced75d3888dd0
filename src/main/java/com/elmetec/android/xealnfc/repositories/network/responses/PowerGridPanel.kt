/*
 * One panel with its breakers and total amperage; dpoType is "BreakerSharing" unless the
 * constructor is given another value.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

data class PowerGridPanel(
        val dpoType: String = "BreakerSharing",
        val panelId: String,
        val panelName: String,
        val totalAmperage: Int,
        val breakers: List<PowerGridBreaker>
)
