/*
 * Builds a scenario that sets the charger timestamp, reaching the charger over BLE or NFC
 * according to the flag given at construction. Its context is a plain DefaultScenarioContext bound
 * to this scenario.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.base.onlyIf
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class SetTimeScenario(isNfc: Boolean) : ServiceScenario(*steps(isNfc)) {

    override val context: ServiceScenarioContext = DefaultScenarioContext(this)

    companion object {
        // The onlyIf conditions ignore their argument and read the captured flag. True admits
        // UseNfcTransport, and false admits GetNearestBleDevice and UseBleTransport.
        private fun steps(isNfc: Boolean) = listOf<Any>(
            ServiceStep.AdminWorkMode,
            onlyIf(ServiceStep.GetNearestBleDevice) { !isNfc },
            onlyIf(ServiceStep.UseBleTransport) { !isNfc },
            onlyIf(ServiceStep.UseNfcTransport) { isNfc },
            *adminStepsWithFWVersion,
            ServiceStep.SetTimestamp,
            Crucial(ServiceStep.DisconnectTransport),
        ).toTypedArray()
    }
}
