/*
 * One charger command record; firstTimeStamp and flow are transient, so Gson leaves them out of
 * the JSON, and @Keep stops shrinking from renaming the fields Gson reads.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import androidx.annotation.Keep

@Keep
data class ChargerTestingData(
    val chargerId: String,
    val commandName: String,
    val commandStatus: String,
    val timestamp: Long,
    val payload: TestDataPayload,
    @Transient val firstTimeStamp: Long,
    @Transient val flow: String
)
