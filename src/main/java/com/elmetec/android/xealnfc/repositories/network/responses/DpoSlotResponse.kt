/*
 * Slot record; Gson matches JSON keys to property names, and assigned may be null.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

data class DpoSlotResponse(
    val address: Int,
    val id: String,
    val maxAmperage: Int,
    val assigned: String?
)
