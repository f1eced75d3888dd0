/*
 * Builds a BLE charging-start scenario that sends the user and CSO tokens, starts charging, then
 * reads the ledger and the gated energy-usage records. Its context is a fresh
 * DefaultScenarioContext filled from a caller's shared context, so the gating conditions see those
 * copied values.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.OnErrorOnly
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.base.onlyIf
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class StartChargeWithCSOScenario(sharedContext: DefaultScenarioContext) : ServiceScenario(*steps()) {

    companion object {
        /**
         * Takes no arguments because the gates read csoBoostAvailable and fwVersion.supportsEUIR
         * from the argument onlyIf passes, not from constructor values. The three energy-usage
         * steps share one condition, so they run or are skipped together.
         */
        private fun steps() = listOf(
            ServiceStep.UseBleTransport,
            ServiceStep.SetUserToken,
            ServiceStep.StartCharging,
            ServiceStep.SetCSOTokenId,
            onlyIf(ServiceStep.SetCSOParams) { it.csoBoostAvailable },
            ServiceStep.GetLedgerLastRecord,
            onlyIf(ServiceStep.GetEnergyUsageReportingDataLastRecord) { it.fwVersion.supportsEUIR },
            onlyIf(ServiceStep.GetEnergyUsageReportingData) { it.fwVersion.supportsEUIR },
            onlyIf(ServiceStep.GetEnergyUsageMissingLogsData) { it.fwVersion.supportsEUIR },
            Crucial(ServiceStep.DisconnectTransport),
            OnErrorOnly(ServiceStep.DisconnectAsyncConnection),
        ).toTypedArray()
    }

    /**
     * Values are copied once, at construction, so reassigning sharedContext fields later does not
     * reach this context. Fields not listed here keep their DefaultScenarioContext defaults.
     */
    override val context: ServiceScenarioContext = DefaultScenarioContext(this).apply {
        chargerId = sharedContext.chargerId
        macAddress = sharedContext.macAddress
        csoTokenId = sharedContext.csoTokenId
        fwVersion = sharedContext.fwVersion
        userTokenForChargerEntity = sharedContext.userTokenForChargerEntity
        userScheduleForChargerEntity = sharedContext.userScheduleForChargerEntity
        unit = sharedContext.unit
        price = sharedContext.price
        csoBoostAvailable = sharedContext.csoBoostAvailable
    }
}
