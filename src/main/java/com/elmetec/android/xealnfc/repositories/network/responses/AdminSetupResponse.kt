package com.elmetec.android.xealnfc.repositories.network.responses

import R8.b_2

/**
 * This holds only the list of setup locations.
 */
data class AdminSetupResponse(
    @b_2("locations") val locations: List<BaseSetupLocation>
)
