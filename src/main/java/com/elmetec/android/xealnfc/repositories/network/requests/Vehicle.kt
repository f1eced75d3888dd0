package com.elmetec.android.xealnfc.repositories.network.requests

import R8.b_2

/**
 * The make and model are nullable and may be sent empty. The year defaults to null when it is not
 * given.
 */
data class Vehicle(
    @b_2("make") val make: String?,
    @b_2("model") val model: String?,
    @b_2("year") val year: Int? = null,
)
