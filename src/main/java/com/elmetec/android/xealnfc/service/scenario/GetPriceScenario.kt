/*
 * Builds a user-mode BLE scenario that reads the charger's scheduled price and then disconnects.
 * The caller's MAC address and charger ID are placed in a fresh DefaultScenarioContext for the
 * steps to use.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class GetPriceScenario(
    macAddress: String,
    chargerId: String,
) :
    ServiceScenario(
        *arrayOf(

            // #01 Set user work mode
            ServiceStep.UserWorkMode,

            // #02 Select Transport
            ServiceStep.UseBleTransport,

            // #03 Get scheduled price
            ServiceStep.GetScheduledPrice,

            // #04 Disconnect Transport
            Crucial(ServiceStep.DisconnectTransport),
        )
    ) {
    /**
     * Both arguments are non-null Strings copied without checks, so an empty MAC still reaches
     * UseBleTransport unchanged.
     */
    override val context: ServiceScenarioContext = DefaultScenarioContext(this).also {
        it.macAddress = macAddress
        it.chargerId = chargerId
    }
}
