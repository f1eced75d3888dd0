/*
 * Profile payload carrying the vehicle list under key vehicles; the list itself may be null.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName as b_2

data class MyProfileRequest(
    @b_2("vehicles")
    val vehicles: List<Vehicle>?
)
