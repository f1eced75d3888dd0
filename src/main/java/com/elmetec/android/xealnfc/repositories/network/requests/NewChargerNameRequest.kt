/*
 * Payload naming a charger within a location, together with a movedOn number.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

data class NewChargerNameRequest(
    val locationId: String,
    val chargerId: String,
    val name: String,
    val movedOn: Long
)
