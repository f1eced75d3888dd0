/*
 * Connects over BLE to the charger at the given macAddress, reads the charger info and ends with a
 * Crucial disconnect step; the address is the only input and is placed in the context.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class FOTAGetVersionNumberScenario(macAddress: String): ServiceScenario(
  ServiceStep.UseBleTransport,
  ServiceStep.GetChargerInfo,
  Crucial(ServiceStep.DisconnectTransport),
){
  override val context: ServiceScenarioContext = DefaultScenarioContext(this).also {
    it.macAddress = macAddress
  }
}
