/*
 * Groups a panel's ID, name, DPO type, total amperage and breakers.
 */
package com.elmetec.android.xealnfc.domain.models

data class PowerConfigPanel(
    val panelId: String,
    val panelName: String,
    val dpoType: String,
    val totalAmperage: Int,
    val breakers: List<PowerConfigBreaker>
)
