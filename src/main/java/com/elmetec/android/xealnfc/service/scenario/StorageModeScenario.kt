/*
 * Defines a fixed scenario with no conditional steps. It runs StorageWorkMode, UseNfcTransport and
 * GetChargerId, then DisconnectTransport wrapped in Crucial, over a plain DefaultScenarioContext
 * bound to this scenario.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

/**
 * This component implements a scenario to set charger into the storage mode
 */
class StorageModeScenario : ServiceScenario(*steps()) {

    override val context: ServiceScenarioContext = DefaultScenarioContext(this)

    companion object {
        // Returns Array<Any> directly so it can be spread into the superclass constructor without
        // building a list first.
        private fun steps(): Array<Any> {
            return arrayOf(
                ServiceStep.StorageWorkMode,
                ServiceStep.UseNfcTransport,
                ServiceStep.GetChargerId,
                Crucial(ServiceStep.DisconnectTransport),
            )
        }
    }
}
