/*
 * Body naming a location; Gson writes locationCode as "code" and locationName as "name", and every
 * field defaults to null.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName as b_2

data class AddLocationToUserRequest(
    @b_2("locationId")
    var locationId: String? = null,
    @b_2("code")
    var locationCode: Int? = null,
    @b_2("name")
    var locationName: String? = null
)
