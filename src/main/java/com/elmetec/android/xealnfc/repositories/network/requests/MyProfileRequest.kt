package com.elmetec.android.xealnfc.repositories.network.requests

import R8.b_2

/**
 * A null vehicles value differs from an empty list, so callers must pick one on purpose.
 */
data class MyProfileRequest(
    @b_2("vehicles")
    val vehicles: List<Vehicle>?
)
