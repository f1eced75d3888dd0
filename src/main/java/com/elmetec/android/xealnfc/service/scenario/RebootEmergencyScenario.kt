/*
 * Builds a service scenario that sends ResetModuleEmergency to a charger after work mode,
 * transport and the shared admin steps with firmware version. The nfcMode flag, captured at
 * construction, picks the NFC path or nearest BLE device plus BLE transport, and Crucial
 * DisconnectTransport closes the list.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.base.onlyIf
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class RebootEmergencyScenario(nfcMode: Boolean) : ServiceScenario(
    ServiceStep.AdminWorkMode,
    onlyIf(ServiceStep.GetNearestBleDevice) { !nfcMode },
    onlyIf(ServiceStep.UseBleTransport) { !nfcMode },
    onlyIf(ServiceStep.UseNfcTransport) { nfcMode },
    *adminStepsWithFWVersion,
    ServiceStep.ResetModuleEmergency,
    Crucial(ServiceStep.DisconnectTransport)
) {
    override val context: ServiceScenarioContext = DefaultScenarioContext(this)
}
