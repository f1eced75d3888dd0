/*
 * Builds a BLE scenario that reads energy usage reporting data. The first five steps are each
 * wrapped in onlyIf with the same check that the captured macAddress is neither null nor blank,
 * and the transport disconnect is wrapped in Crucial with no condition. The MAC is also copied
 * into a DefaultScenarioContext that the steps share.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.base.onlyIf
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class GetEUIRDataScenario(
    macAddress: String?
) : ServiceScenario(
    *arrayOf(

        // #01 Use BLE transport
        onlyIf(ServiceStep.UseBleTransport) {
            /**
             * The predicate ignores its argument and tests the constructor value held by the
             * lambda, so a null, empty or whitespace-only address makes every gated step see
             * false.
             */
            !macAddress.isNullOrBlank()
        },

        // #02 Get Charger ID
        onlyIf(ServiceStep.GetChargerId) {
            !macAddress.isNullOrBlank()
        },

        // #03 Set user token
        onlyIf(ServiceStep.SetUserToken) {
            !macAddress.isNullOrBlank()
        },

        // #04 Get the last record of energy reporting data
        onlyIf(ServiceStep.GetEnergyUsageReportingDataLastRecord) {
            !macAddress.isNullOrBlank()
        },

        // #05 Get Energy reporting data
        onlyIf(ServiceStep.GetEnergyUsageReportingData) {
            !macAddress.isNullOrBlank()
        },

        // #06 Disconnect BLE
        Crucial(ServiceStep.DisconnectTransport),
    )
) {

    override val context: ServiceScenarioContext = DefaultScenarioContext(this).also {
        // A null address leaves macAddress at the DefaultScenarioContext default, but a blank
        // non-null one, such as a single space, is still copied even though the gated steps are
        // off.
        if (macAddress != null) {
            it.macAddress = macAddress
        }
    }
}
