/*
 * Defines an admin job that finds the nearest BLE device, connects to it, reads its charger id and
 * writes the mesh root settings, so the caller supplies no MAC.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class AdminSetCentralChargerScenario : ServiceScenario (
    ServiceStep.AdminWorkMode,
    ServiceStep.GetNearestBleDevice,
    ServiceStep.UseBleTransport,
    ServiceStep.GetChargerId,
    ServiceStep.SetWifiMeshRootConfig,
    Crucial(ServiceStep.DisconnectTransport) // ALWAYS disconnect
) {

    /**
     * Unlike the MAC-based admin jobs, no macAddress is set here, only the NFC screen flag.
     */
    override val context: ServiceScenarioContext = DefaultScenarioContext(this).apply {
        needShowNfcScreen = true
    }
}
