/*
 * Builds a service scenario that reads service info from a charger and, when the context's
 * fwVersion reports supportsEvseInfo, EVSE info. The nfcMode flag, captured at construction,
 * selects either NFC transport or nearest BLE device lookup plus BLE transport, and
 * DisconnectTransport wrapped in Crucial ends the list.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.base.onlyIf
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class NorviRiaScenario(nfcMode: Boolean) : ServiceScenario(
    ServiceStep.AdminWorkMode,
    onlyIf(ServiceStep.GetNearestBleDevice) { !nfcMode },
    onlyIf(ServiceStep.UseBleTransport) { !nfcMode },
    onlyIf(ServiceStep.UseNfcTransport) { nfcMode },
    *adminStepsWithFWVersion,
    ServiceStep.GetServiceInfo,
    onlyIf(ServiceStep.GetEVSEInfo) { it.fwVersion.supportsEvseInfo },
    Crucial(ServiceStep.DisconnectTransport)
) {
    override val context: ServiceScenarioContext = DefaultScenarioContext(this)
}
