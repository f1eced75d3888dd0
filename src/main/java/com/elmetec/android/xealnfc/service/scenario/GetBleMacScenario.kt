/*
 * Connects in admin mode by NFC when isNfcEnabled is true. Otherwise it finds the nearest BLE
 * device and connects over BLE. Either way it reads the charger id, sets the user token and reads
 * the firmware before a Crucial disconnect.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.base.onlyIf
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class GetBleMacScenario(isNfcEnabled: Boolean): ServiceScenario(
  ServiceStep.AdminWorkMode,
  ServiceStep.GetNearestBleDevice.onlyIf { !isNfcEnabled },
  ServiceStep.UseBleTransport.onlyIf { !isNfcEnabled },
  ServiceStep.UseNfcTransport.onlyIf { isNfcEnabled },
  ServiceStep.GetChargerId,
  ServiceStep.SetUserToken,
  ServiceStep.GetFirmwareVersion,
  ServiceStep.GetMacAddress.onlyIf { isNfcEnabled },
  Crucial(ServiceStep.DisconnectTransport),
) {
  override val context: ServiceScenarioContext = DefaultScenarioContext(this)
}
