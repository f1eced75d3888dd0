/*
 * Builds a service scenario that sends ResetModule to a charger after work mode, transport and the
 * shared admin steps with firmware version. It differs from RebootEmergencyScenario only in that
 * reset step; nfcMode chooses NFC or BLE transport, and Crucial DisconnectTransport comes last.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.base.onlyIf
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class RebootScenario(nfcMode: Boolean) : ServiceScenario(
    ServiceStep.AdminWorkMode,
    onlyIf(ServiceStep.GetNearestBleDevice) { !nfcMode },
    onlyIf(ServiceStep.UseBleTransport) { !nfcMode },
    onlyIf(ServiceStep.UseNfcTransport) { nfcMode },
    *adminStepsWithFWVersion,
    ServiceStep.ResetModule,
    Crucial(ServiceStep.DisconnectTransport)
) {
    override val context: ServiceScenarioContext = DefaultScenarioContext(this)
}
