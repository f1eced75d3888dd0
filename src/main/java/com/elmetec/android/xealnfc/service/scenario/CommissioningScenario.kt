/*
 * Commissions a charger in admin mode, over BLE or, when disconnectedBle is true, over NFC, then
 * runs the shared admin steps, sets the timestamp and reads service and EVSE info.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.base.onlyIf
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

/**
 * Scenario for commissioning
 */
class CommissioningScenario(disconnectedBle: Boolean) : ServiceScenario (
    ServiceStep.AdminWorkMode,
    ServiceStep.GetNearestBleDevice onlyIf {
        !disconnectedBle
    },
    ServiceStep.UseBleTransport onlyIf {
        !disconnectedBle
    },
    ServiceStep.UseNfcTransport onlyIf {
        // The transport predicates are exact opposites, so exactly one of UseBleTransport and
        // UseNfcTransport runs. They read the constructor flag, not the context.
        disconnectedBle
    },
    *adminStepsWithFWVersion,
    ServiceStep.SetTimestamp,
    ServiceStep.GetServiceInfo,
    ServiceStep.GetEVSEInfo,
    Crucial(ServiceStep.DisconnectTransport)
) {

    override val context: ServiceScenarioContext = DefaultScenarioContext(this)
}
