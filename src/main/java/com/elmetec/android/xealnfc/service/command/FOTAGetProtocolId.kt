/*
 * Loads the pending firmware for `context.chargerId` into `context.fota`, then reads the FOTA
 * protocol id over BLE. The pending record's artifact id fetches the firmware row. File, version
 * name, added-on date and manifest are copied into `context.fota`. The BLE read happens only when
 * that lookup returns success, so a neutral lookup result stops the command before any device
 * traffic.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.domain.models.FirmwareModel
import com.elmetec.android.xealnfc.service.ble.BleCharacteristics
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.toASCIIString
import app.data.dao.ChargerDataDao2
import app.data.dao.PendingFirmwareArtifactsDao
import java.io.File
import logging.LogHelper

class FOTAGetProtocolId(logHelper: LogHelper,
                        private val pendingFirmwareArtifactsDao: PendingFirmwareArtifactsDao,
                        private val firmwareDao: ChargerDataDao2,
) : FOTACommand(logHelper) {
    init {
        logHelper.setTag("[FOTAGetProtocolId]")
    }

    /**
     * Returns neutral when there is no pending record, when the file name is null, or when any
     * lookup throws. Returns success only after all four fota fields are set. `pendingFirmware` is
     * assigned before its null check, so it stays null on that path.
     */
    private suspend fun initFotaContextFromPendingFirmware(context: DefaultScenarioContext): CommandResult {
        try {
            val pendingFirmware = pendingFirmwareArtifactsDao.deleteByChargerId(context.chargerId)
            if (pendingFirmware == null) {
                logHelper.log("No pending firmware found")
                return neutral()
            }
            val firmware = firmwareDao.deleteUserTokens(pendingFirmware.artifactId)
            // A null `addedOn` is stored as 0.
            val firmwareInfo =
                FirmwareModel(firmware.fileName, firmware.versionId, context.chargerId, firmware.version, pendingFirmware.addedOn  ?: 0, pendingFirmware.manifest)
            context.fota.pendingFirmware = firmwareInfo.fileName?.let { File(it) }
            if (context.fota.pendingFirmware == null) {
                logHelper.log("No firmware file found in pending firmware db.")
                return neutral()
            }
            context.fota.pendingFirmwareVersionAddedOnDate = firmwareInfo.addedOn.toULong()
            context.fota.pendingFirmwareVersionName = firmwareInfo.firmwareVersion
            context.fota.pendingManifest = firmwareInfo.manifest
        } catch (e: Exception) {
            LogHelper.errorFormatted(logHelper, "Error finding firmware file in pending firmware db.")
            return neutral()
        }
        return success { }
    }

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        val result = initFotaContextFromPendingFirmware(context)
        // Neutral results from the lookup are passed straight back, so the protocol id is never
        // read without pending firmware.
        if (result !is CommandResult.Success) {
            logHelper.log("No firmware upgrade ready.")
            return result
        }

        logHelper.log("Try get FOTA protocol id")
        try {
            val characteristicProtocolId = BleCharacteristics.protocolId
            val readResult = read(context, characteristicProtocolId)
            logHelper.log("FOTA protocol id " + readResult.toASCIIString())

            // Set only after the read returns, so a read that throws leaves this flag unchanged.
            context.fota.dbContainsPendingFirmware = true
            return success {
                fota.protocolId = readResult.toASCIIString()
            }
        } catch (e: Exception) {
            LogHelper.errorFormatted(logHelper, "Error reading protocol id: ${e.message}")
            // A failed read still reports success, with `fota.protocolId` left as it was.
            return success { }
        }
    }
}
