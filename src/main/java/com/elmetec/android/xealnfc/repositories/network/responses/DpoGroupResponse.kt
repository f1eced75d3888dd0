/*
 * One group's breakers, panel, amperage, addresses and slots; only boostSlotsCount may be null.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

data class DpoGroupResponse(
    val id: String,
    val breakers: String,
    val panel: String,
    val totalAmperage: Int,
    val addresses: DpoAddressResponse,
    val slots: List<DpoSlotResponse>,
    val boostSlotsCount: Int?
)
