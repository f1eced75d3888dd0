/*
 * Admin scenario that sends ConnectEVSE after the shared defaultNfcAdminSteps prefix and then
 * closes the transport. It matches DisconnectEvseScenario except for that one step.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.scenario.ScenarioMarker

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

/**
 * Admin mode scenario to connect to EVSE
 */
@ScenarioMarker
class ConnectEvseScenario() : ServiceScenario(
    *defaultNfcAdminSteps,
    ServiceStep.ConnectEVSE,
    Crucial(ServiceStep.DisconnectTransport) // ALWAYS disconnect
) {
    /**
     * No fields are set on the default context.
     */
    override val context: ServiceScenarioContext = DefaultScenarioContext(this)
}
