package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.base.onlyIf
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

/**
 * Scenario for getting charger information
 * Using BLE transport to communicate with charger
 */
class ChargerInfoScenario : ServiceScenario (
    ServiceStep.AdminWorkMode,
    ServiceStep.GetNearestBleDevice,
    ServiceStep.UseBleTransport, // ble
    *adminStepsWithFWVersion,
    ServiceStep.NorviRia onlyIf {
        /**
         * NorviRia and the GetServiceInfo/GetEVSEInfo pair exclude each other: Raven chargers
         * whose firmware supports it get NorviRia, all others the two separate reads.
         */
        it.isRaven && it.fwVersion.supportsLiNorviRia
    },
    ServiceStep.GetServiceInfo onlyIf {
        // Exact negation of the NorviRia condition, so exactly one of the two paths runs.
        !it.isRaven || !it.fwVersion.supportsLiNorviRia
    },
    ServiceStep.GetEVSEInfo onlyIf {
        (!it.isRaven || !it.fwVersion.supportsLiNorviRia) && it.fwVersion.supportsEvseInfo
    },
    Crucial(ServiceStep.DisconnectTransport) // ALWAYS disconnect
) {

    // Uses default context values; the device comes from GetNearestBleDevice.
    override val context: ServiceScenarioContext = DefaultScenarioContext(this)
}
