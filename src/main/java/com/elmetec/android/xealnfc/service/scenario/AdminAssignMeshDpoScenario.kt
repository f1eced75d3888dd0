/*
 * Defines an admin job that connects over BLE, reads the charger id, then writes the Wi-Fi mesh
 * and DPO settings for the charger whose MAC is passed in, running the listed steps in order
 * against one shared context.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class AdminAssignMeshDpoScenario(val mac: String) : ServiceScenario(
    ServiceStep.AdminWorkMode,
    ServiceStep.UseBleTransport,
    ServiceStep.GetChargerId,
    ServiceStep.SetWifiMeshConfig,
    ServiceStep.SetDpoConfig,
    Crucial(ServiceStep.DisconnectTransport) // ALWAYS disconnect
) {

    override val context: ServiceScenarioContext = DefaultScenarioContext(this).apply {
        // The MAC passed in is stored on the context the steps share.
        macAddress = mac
        needShowNfcScreen = true
    }
}
