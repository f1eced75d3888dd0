/*
 * Admin scenario that sends DisconnectEVSE after the shared defaultNfcAdminSteps prefix and then
 * closes the transport. It matches ConnectEvseScenario except for that one step.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.scenario.ScenarioMarker

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

/**
 * Admin mode scenario to disconnect from EVSE
 */
@ScenarioMarker
class DisconnectEvseScenario() : ServiceScenario(
    *defaultNfcAdminSteps,
    ServiceStep.DisconnectEVSE,
    Crucial(ServiceStep.DisconnectTransport) // ALWAYS disconnect
) {
    /**
     * No fields are set on the default context.
     */
    override val context: ServiceScenarioContext = DefaultScenarioContext(this)
}
