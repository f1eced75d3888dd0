/*
 * Reads EVSE info in admin mode over BLE from the nearest device, with no constructor inputs and
 * no NFC alternative, and ends with a Crucial disconnect.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class GetChargerInfoScenario(): ServiceScenario(
  ServiceStep.AdminWorkMode,
  ServiceStep.GetNearestBleDevice,
  ServiceStep.UseBleTransport,
  ServiceStep.SetUserTokenInContext,
  ServiceStep.SetUserToken,
  ServiceStep.GetEVSEInfo,
  Crucial(ServiceStep.DisconnectTransport),
){
  override val context: ServiceScenarioContext = DefaultScenarioContext(this)
}
