/*
 * Lists admin locations, plus a flag for whether access to a manufacturer location exists.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

data class AdminMultiLocationResponse(
    @b_2("locations") val locations: List<BaseAdminLocation>,
    @b_2("hasAccessToManufacturerLocation") val hasAccessToManufacturerLocation: Boolean,
)
