/*
 * Collects local interface notifications during OTA. Each payload is parsed as JSON, and its
 * local_interface_notification.ota_status object is converted into an OtaStatus through
 * ota.gson.b. The first status that is complete or in error is stored in ota.receivedOtaStatus,
 * where doWork2 reads it after awaitNotify, and ota.scope is cancelled.
 */
package com.elmetec.android.xealnfc.service.command

import logging.LogHelper

import com.bravirix.localinterface.XealData
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class LocalInterfaceNotificationCollector(private val ota: OTA5) :
    FlowCollector<XealData> {
    override suspend fun emit(value: XealData) {
        try {
            LogHelper.debugFormatted(ota.logHelper, "Observed local interface notification: ${value.data}")
            val localInterfaceNotificationJSONObject =
                JSONObject(value.data).getJSONObject("local_interface_notification")
            LogHelper.debugFormatted(ota.logHelper, "Observed local interface notification localInterfaceNotificationJSONObject: ${localInterfaceNotificationJSONObject}")
            val otaStatus = ota.gson.fromJson(
                localInterfaceNotificationJSONObject.getJSONObject("ota_status").toString(),
                OtaStatus::class.java
            ) as OtaStatus
            LogHelper.debugFormatted(ota.logHelper, "Observed local interface notification otaStatus: ${otaStatus}")
            // complete is tested first, so a status that is both complete and in error takes the
            // first branch. A status that is neither is ignored.
            when {
                otaStatus.complete -> {
                    // Only the first terminal status is kept, and later notifications leave it
                    // unchanged.
                    if (ota.receivedOtaStatus == null) {
                        ota.receivedOtaStatus = otaStatus
                        ota.scope.cancel()
                    }
                }

                otaStatus.error -> {
                    if (ota.receivedOtaStatus == null) {
                        ota.receivedOtaStatus = otaStatus
                        ota.scope.cancel()
                    }
                }
            }
        } catch (e: Exception) {
            // Parse failures, such as missing keys or invalid JSON, are logged and swallowed, so
            // collection continues with the next notification.
            LogHelper.debugFormatted(ota.logHelper, "Observed local interface notification with ($value) but ran into thrown exception: $e ")
        }
    }
}
