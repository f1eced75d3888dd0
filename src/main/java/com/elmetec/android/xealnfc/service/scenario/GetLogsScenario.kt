package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.base.onlyIf
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

/**
 * Takes no parameters: the device, charger ID and token are all discovered or loaded by the steps
 * themselves.
 */
class GetLogsScenario : ServiceScenario(
    *arrayOf(

        // #01 Scan for Nearest BLE device
        ServiceStep.GetNearestBleDevice,

        // #02 Use Ble Transport
        ServiceStep.UseBleTransport,

        // #03 Get Charger ID
        ServiceStep.GetChargerId,

        // #04 Set user token in context, if any
        ServiceStep.SetUserTokenInContext,

        // #05 Set user token, if any
        ServiceStep.SetUserToken,

        // #06 Get firmware version specs
        ServiceStep.GetFirmwareVersion,

        // #07 Set ready to read memfault
        onlyIf(ServiceStep.SetReadyToReadMemfault) {
            /**
             * Both Memfault steps share this check, which reads context filled by
             * GetFirmwareVersion, so that step must come first.
             */
            it.supportsMemfault()
        },

        // #08 Read Memfault data
        onlyIf(ServiceStep.ReadMemfaultData) {
            it.supportsMemfault()
        },

        // #09 Set ready to read newest RVN logs
        onlyIf(ServiceStep.SetReadyToReadRVNLogs) {
            // The RVN steps depend on the firmware data read earlier, in the same way as the
            // Memfault steps.
            it.isRaven
        },

        // #10 Read RVN logs
        onlyIf(ServiceStep.ReadRVNLogs) {
            it.isRaven
        },

        // #11
        Crucial(ServiceStep.DisconnectTransport),
    )
) {
    // The context is typed as DefaultScenarioContext rather than the base type, so callers can
    // read and change its fields, such as autoUploadLogs.
    override val context: DefaultScenarioContext = DefaultScenarioContext(this).also {
        // By default, Log scenario should not upload the prepared logs to the server
        it.autoUploadLogs = false
    }
}
