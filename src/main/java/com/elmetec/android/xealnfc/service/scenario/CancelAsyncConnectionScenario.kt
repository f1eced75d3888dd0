/*
 * Single-step scenario that closes an async connection, with no transport setup and no
 * Crucial-wrapped step.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

/**
 * Scenario to disconnect async connection
 */
class CancelAsyncConnectionScenario() : ServiceScenario(
    ServiceStep.DisconnectAsyncConnection
) {
    /**
     * Nothing is set on the default context.
     */
    override val context: ServiceScenarioContext = DefaultScenarioContext(this)
}
