/*
 * Holds pending charger entries and artifact entries, both as java.util.ArrayList lists.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import java.util.ArrayList

data class FirmwarePendingResponse(
    val chargers: ArrayList<FirmwarePendingResponseModel>,
    val artifacts: ArrayList<FirmwarePendingArtifacts>
)
