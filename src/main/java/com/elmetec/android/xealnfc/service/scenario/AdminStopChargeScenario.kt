/*
 * Stops a charging session over BLE: it obtains the charger id, user token and firmware version,
 * sends the stop, reads the session results, then closes the transport.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

/**
 * Scenario for stopping a charging session
 * Using BLE transport to communicate with charger
 */
class AdminStopChargeScenario(mac: String?) : ServiceScenario (
    ServiceStep.UseBleTransport,
    ServiceStep.GetChargerId,
    ServiceStep.SetUserToken,
    ServiceStep.GetFirmwareVersion,
    ServiceStep.StopCharging,
    ServiceStep.GetChargingSessionResults,
    Crucial(ServiceStep.DisconnectTransport) // ALWAYS disconnect
) {
    /**
     * Unlike the other admin jobs, there is no AdminWorkMode step and the NFC screen flag is not
     * set.
     */
    override val context: ServiceScenarioContext = DefaultScenarioContext(this).apply {
        // The MAC is optional; when it is null, macAddress keeps whatever value
        // DefaultScenarioContext gives it.
        mac?.let { macAddress = it }
    }
}
