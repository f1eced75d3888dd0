/*
 * Holds the mutable state of one device's firmware-over-the-air update: reported and pending
 * firmware versions, the pending firmware file and manifest, and the device's protocol id. The
 * protocol checks match protocolId exactly against fixed strings. The two upgrade checks need
 * dbContainsPendingFirmware and the matching protocol id before they compare versions.
 */
package com.elmetec.android.xealnfc.service.context

import app.util2.VersionUtils
import java.io.File

/**
 * isPreOTA4 is true only while protocolId still holds this default value.
 */
private const val DEFAULT_PROTOCOL_ID = "N/A"

private const val XealOTA4 = "XealOTA4"

private const val OTA5 = "OTA5"

/**
 * All possible fota device context attributes.
 */
data class FOTAContext(
    var busyCounter: Int = 0,
    var curVersionNumber: String? = null,
    var curVersionNumberDate: ULong = 0u,
    var newVersionNumberDate: ULong = 0u,
    var firmwareVersionName: String = "N/A",
    var boardVersionName: String = "N/A",
    var boardType: Int = 0,
    var pendingFirmwareVersionAddedOnDate: ULong = 0u,
    var pendingFirmware: File? = null,
    var pendingFirmwareVersionName: String? = null,
    var protocolId: String = DEFAULT_PROTOCOL_ID,
    var dbContainsPendingFirmware: Boolean = false,
    var pendingManifest: String? = null
) {

    fun isOTA4(): Boolean {
        return protocolId == XealOTA4
    }

    fun isOTA5(): Boolean {
        return protocolId == OTA5
    }

    fun isPreOTA4(): Boolean {
        return protocolId == DEFAULT_PROTOCOL_ID
    }

    fun shouldAttemptOta4FwUpgrade(): Boolean {
        if (dbContainsPendingFirmware) {
            if (protocolId == XealOTA4) {
                // Compares the text before the first comma of firmwareVersionName with the text
                // before the first space of the pending name, e.g. "1.2,b" against "1.3 beta"
                // gives "1.2" ≠ "1.3", so an upgrade is attempted.
                if (firmwareVersionName.split(",").first() != pendingFirmwareVersionName?.split(" ")?.first()) {
                    return true
                }
            }
        }
        return false
    }

    fun shouldAttemptOta5FwUpgrade(currentFwVersion: String): Boolean {
        if (dbContainsPendingFirmware) {
            if (protocolId == OTA5) {
                if (pendingFirmwareVersionName != null) {
                    // An upgrade is chosen only when compareVersions returns a negative value for
                    // the current and pending versions, in that order.
                    if (VersionUtils.compareVersions(
                            currentFwVersion,
                            pendingFirmwareVersionName!!
                        ) < 0
                    ) {
                        return true
                    }
                }
            }
        }
        return false
    }
}
