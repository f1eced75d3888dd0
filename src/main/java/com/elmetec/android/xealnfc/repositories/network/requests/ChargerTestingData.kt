package com.elmetec.android.xealnfc.repositories.network.requests

import Ze.d_2

@d_2
data class ChargerTestingData(
    val chargerId: String,
    val commandName: String,
    val commandStatus: String,
    val timestamp: Long,
    val payload: TestDataPayload,
    @Transient val firstTimeStamp: Long,
    @Transient val flow: String
)
