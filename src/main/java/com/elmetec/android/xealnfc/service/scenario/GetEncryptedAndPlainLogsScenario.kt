/*
 * Defines an admin BLE scenario that reads the log's last sequence number, fetches encrypted logs
 * for the server, reads the sequence number again and then fetches plain logs. It ends with a
 * Crucial transport disconnect and an OnErrorOnly async-connection disconnect. Its context is a
 * fresh DefaultScenarioContext seeded from another scenario's shared context, so charger ID, MAC,
 * firmware version and user token carry over from that earlier run.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.scenario.ScenarioMarker

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.OnErrorOnly
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

/**
 * Steps are listed in array order, and GetLogLastRecordedSequenceNumber appears twice, once before
 * each of the two log reads.
 */
@ScenarioMarker
class GetEncryptedAndPlainLogsScenario(countOfLogs: Int, sharedContext: DefaultScenarioContext) : ServiceScenario(
    *arrayOf(

        // #00 Set work mode
        ServiceStep.AdminWorkMode,

        // #01 Get nearest BLE device
        ServiceStep.GetNearestBleDevice,

        // #02 Use BLE transport
        ServiceStep.UseBleTransport,

        // #03 Set user token
        ServiceStep.SetUserToken,

        // #04 Get last recorded sequence number
        ServiceStep.GetLogLastRecordedSequenceNumber,

        // #05 Get Encrypted logs
        ServiceStep.GetLogRecordsEncryptedForServer,

        // #06 Get last recorded sequence number (again!)
        ServiceStep.GetLogLastRecordedSequenceNumber,

        // #07 Get Plain logs
        ServiceStep.GetLogRecordsPlain,

        // #08
        Crucial(ServiceStep.DisconnectTransport),

        // #09
        OnErrorOnly(ServiceStep.DisconnectAsyncConnection),

        )
) {

    override val context: ServiceScenarioContext = DefaultScenarioContext(this).also {
        // countOfLogs comes from the caller, not from sharedContext. Only the five fields set here
        // are copied, so every other field keeps its DefaultScenarioContext default.
        it.countOfLogs = countOfLogs
        it.chargerId = sharedContext.chargerId
        it.macAddress = sharedContext.macAddress
        it.fwVersion = sharedContext.fwVersion
        it.userTokenForChargerEntity = sharedContext.userTokenForChargerEntity
    }
}
