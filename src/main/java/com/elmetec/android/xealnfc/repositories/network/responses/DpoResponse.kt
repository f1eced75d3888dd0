/*
 * Gson maps the JSON key locations into this list of BaseDpoLocations.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

data class DpoResponse(
    @b_2("locations")
    val locations: List<BaseDpoLocations>,
)
