package com.elmetec.android.xealnfc.repositories.network.requests

import Ze.d_2

/**
 * updatePrevStatus travels with the whole batch rather than with each entry in data.
 */
@d_2
data class ChargerTestingDataRequest(
    val updatePrevStatus: Boolean,
    val data: List<ChargerTestingData>
)
