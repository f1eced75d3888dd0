/*
 * Batch wrapper sending ChargerTestingData records with an updatePrevStatus flag, kept from
 * shrinking by @Keep.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import androidx.annotation.Keep

@Keep
data class ChargerTestingDataRequest(
    val updatePrevStatus: Boolean,
    val data: List<ChargerTestingData>
)
