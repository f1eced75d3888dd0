/*
 * Holds a vehicle's make, model and optional year, with JSON keys set by Gson annotations.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName as b_2

data class Vehicle(
    @b_2("make") val make: String?,
    @b_2("model") val model: String?,
    @b_2("year") val year: Int? = null,
)
