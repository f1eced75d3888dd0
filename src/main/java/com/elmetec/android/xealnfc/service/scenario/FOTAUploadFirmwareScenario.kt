/*
 * Drives a firmware update over BLE. It opens BLE, then the FOTA transport, and reads the protocol
 * id; after that it takes one of three step branches, OTA5, OTA4 or pre-OTA4. Each branch step is
 * gated by onlyIf with a predicate on it.fota, so the branch comes from the context's fota state
 * rather than from the constructor arguments. The sequence ends with a Crucial disconnect.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.base.onlyIf
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import java.io.File

/**
 * UseFOTATransport appears twice, once before FOTAGetProtocolId and again after the XealOTA5 step.
 * The OTA4 and pre-OTA4 branches run the same query steps in a different order. OTA4 reads
 * versions and resets before verification, while pre-OTA4 verifies and waits for status first and
 * finishes with FOTAUploadFirmware.
 */
class FOTAUploadFirmwareScenario(macAddress: String, newVersionNumber: String, addedOnDateTime: Long, firmware: File, manifest: String? = null, chargerId: String): ServiceScenario(
  ServiceStep.UseBleTransport,
  ServiceStep.UseFOTATransport,
  ServiceStep.FOTAGetProtocolId,
  ServiceStep.XealOTA5.onlyIf { it.fota.isOTA5() },
  ServiceStep.UseFOTATransport,
  ServiceStep.FOTAGetBoardType.onlyIf { it.fota.isOTA4() },
  ServiceStep.FOTAGetVersionNumber.onlyIf { it.fota.isOTA4() },
  ServiceStep.FOTAGetNewVersionNumber.onlyIf { it.fota.isOTA4() },
  ServiceStep.FOTAGetBoardVersion.onlyIf { it.fota.isOTA4() },
  ServiceStep.FOTAReset.onlyIf { it.fota.isOTA4() },
  ServiceStep.FOTAWriteFileSize.onlyIf { it.fota.isOTA4() },
  ServiceStep.FOTAVerification.onlyIf { it.fota.isOTA4() },
  ServiceStep.FOTAWaitForStatus.onlyIf { it.fota.isOTA4() },
  ServiceStep.XealOTA4.onlyIf { it.fota.isOTA4() },
  ServiceStep.FOTAVerification.onlyIf { it.fota.isPreOTA4() },
  ServiceStep.FOTAWaitForStatus.onlyIf { it.fota.isPreOTA4() },
  ServiceStep.FOTAGetVersionNumber.onlyIf { it.fota.isPreOTA4() },
  ServiceStep.FOTAGetBoardType.onlyIf { it.fota.isPreOTA4() },
  ServiceStep.FOTAGetBoardVersion.onlyIf { it.fota.isPreOTA4() },
  ServiceStep.FOTAGetNewVersionNumber.onlyIf { it.fota.isPreOTA4() },
  ServiceStep.FOTAUploadFirmware.onlyIf { it.fota.isPreOTA4() },
  Crucial(ServiceStep.DisconnectTransport),
){
  override val context: ServiceScenarioContext = DefaultScenarioContext(this).also {
    it.macAddress = macAddress
    it.chargerId = chargerId
    // toULong reinterprets a negative Long as a large unsigned value, so -1 becomes
    // ULong.MAX_VALUE; the firmware file and the manifest, which may be null, go into the fota
    // context as given.
    it.fota.pendingFirmwareVersionAddedOnDate = addedOnDateTime.toULong()
    it.fota.pendingFirmware = firmware
    it.fota.pendingManifest = manifest
  }
}
