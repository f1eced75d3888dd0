/*
 * Wraps the list of setup locations read from the JSON key locations.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

data class AdminSetupResponse(
    @b_2("locations") val locations: List<BaseSetupLocation>
)
