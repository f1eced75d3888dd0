/*
 * Runs the Wi-Fi mesh test on the charger with the given MAC after switching to admin mode,
 * connecting over BLE and reading its charger id.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class AdminTestNetworkScenario(mac: String) : ServiceScenario(
    ServiceStep.AdminWorkMode,
    ServiceStep.UseBleTransport,
    ServiceStep.GetChargerId,
    ServiceStep.ExecuteWifiMeshTest,
    Crucial(ServiceStep.DisconnectTransport) // ALWAYS disconnect
) {

    override val context: ServiceScenarioContext = DefaultScenarioContext(this).apply {
        needShowNfcScreen = true
        // The MAC is not nullable here, so it is always written to the context.
        macAddress = mac
    }
}
