package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.scenario.ScenarioMarker

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.OnErrorOnly
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.base.onlyIf
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

/**
 * Connects over NFC to read firmware info, then for BLE-capable firmware records the MAC and
 * starts a background BLE connection for later scenarios.
 */
@ScenarioMarker
class PrepareAdminAsyncConnection : ServiceScenario(
    *arrayOf(

        // #00 FW version info
        *nfcAdminStepsWithFWVersion,

        // #03 Prepare Nearest Device MAC Address for BLE async connection
        onlyIf(ServiceStep.GetMacAddress) {
            /**
             * All four BLE steps share this gate on the firmware info read by the NFC admin steps,
             * so firmware without BLE support only runs the final disconnect.
             */
            it.fwVersion.supportsBLE
        },

        // #04 Disconnect Ble (but keep MAC in local context)
        onlyIf(ServiceStep.DisconnectTransport) {
            it.fwVersion.supportsBLE
        },

        // #04 Disconnect Ble if connected
        onlyIf(ServiceStep.DisconnectAsyncConnection) {
            it.fwVersion.supportsBLE
        },

        // #04 Connect BLE asynchronously
        onlyIf(ServiceStep.AsyncBleConnect) {
            it.fwVersion.supportsBLE
        },

        // #05 Disconnect Ble (but keep MAC in local context)
        Crucial(ServiceStep.DisconnectTransport),

        // #06 Disconnect Ble Async if errored
        OnErrorOnly(ServiceStep.DisconnectAsyncConnection),
    )
) {
    // The MAC read here stays in this context after the transport disconnects, where later work
    // can pick it up.
    override val context: ServiceScenarioContext = DefaultScenarioContext(this)
}
