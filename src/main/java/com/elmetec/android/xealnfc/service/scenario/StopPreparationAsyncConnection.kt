/*
 * Wraps a single BleConnect step in a scenario whose context holds only the given MAC address.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class StopPreparationAsyncConnection(macAddress: String) : ServiceScenario(ServiceStep.BleConnect) {

    override val context: ServiceScenarioContext = DefaultScenarioContext(this).apply {
        // The this qualifier is needed because the constructor parameter shadows the context
        // property inside apply.
        this.macAddress = macAddress
    }
}
