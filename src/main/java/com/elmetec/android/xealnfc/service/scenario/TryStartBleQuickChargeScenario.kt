/*
 * Defines a BLE quick-charge scenario as one ordered list of service steps, each gated by a
 * predicate evaluated when the step is reached. After connecting, reading charger info and
 * authenticating, the flow splits on isStopChargeRequired. If it is set, the scenario stops
 * charging and authenticates again. Otherwise it reads ledger records, checks the OTA5 and OTA4
 * firmware upgrade paths, and pulls energy usage data for NIFT chargers. Constructor flags enable
 * the optional OTA5, memfault and raven steps, and the final disconnect runs only after a failed
 * step.
 */
package com.elmetec.android.xealnfc.service.scenario

import app.config.ReadLimit

import com.elmetec.android.xealnfc.service.base.OnErrorOnly
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceStep.*
import com.elmetec.android.xealnfc.service.base.onlyIf

/**
 * The count parameters default to ReadLimit values, and every flag defaults to false, so the OTA5,
 * memfault and raven steps are skipped unless enabled.
 */
class TryStartBleQuickChargeScenario(
    macAddress: String,
    euirCount: Int = ReadLimit.EUIR_COUNT.default,
    ledgerHistoryCount: Int = ReadLimit.RECENT_HISTORY_LEDGERS_COUNT.default,
    memfaultEnabled: Boolean = false,
    ota5Enabled: Boolean = false,
    ravenEnabled: Boolean = false
) : ServiceScenario(
    UseBleTransport,
    GetChargerInfo,
    SetAuth,
    StopCharging.onlyIf { it.isStopChargeRequired },
    SetAuth.onlyIf { it.isStopChargeRequired },
    GetLedgerLastRecord.onlyIf { it.isStopChargeRequired.not() },
    GetLedgerHistoryRecords.onlyIf { it.isStopChargeRequired.not() },
    GetLedgerMissedHistoryRecords.onlyIf { it.isStopChargeRequired.not() },
    UseFOTATransport.onlyIf { it.isStopChargeRequired.not() },
    FOTAGetProtocolId.onlyIf { it.isStopChargeRequired.not() },
    XealOTA5.onlyIf {
        // OTA5 needs the constructor flag plus a fota check against the current firmware version
        // string; the OTA4 steps below have no flag and depend only on shouldAttemptOta4FwUpgrade.
        it.isStopChargeRequired.not() && ota5Enabled &&
            it.fota.shouldAttemptOta5FwUpgrade(it.fwVersion.versionString)
    },
    FOTAGetBoardType.onlyIf { it.isStopChargeRequired.not() && it.fota.shouldAttemptOta4FwUpgrade() },
    FOTAGetVersionNumber.onlyIf { it.isStopChargeRequired.not() && it.fota.shouldAttemptOta4FwUpgrade() },
    FOTAGetFWVersion.onlyIf { it.isStopChargeRequired.not() && it.fota.shouldAttemptOta4FwUpgrade() },
    FOTAGetBoardVersion.onlyIf { it.isStopChargeRequired.not() && it.fota.shouldAttemptOta4FwUpgrade() },
    FOTAReset.onlyIf { it.isStopChargeRequired.not() && it.fota.shouldAttemptOta4FwUpgrade() },
    FOTAWriteFileSize.onlyIf { it.isStopChargeRequired.not() && it.fota.shouldAttemptOta4FwUpgrade() },
    FOTAVerification.onlyIf { it.isStopChargeRequired.not() && it.fota.shouldAttemptOta4FwUpgrade() },
    FOTAWaitForStatus.onlyIf { it.isStopChargeRequired.not() && it.fota.shouldAttemptOta4FwUpgrade() },
    XealOTA4.onlyIf { it.isStopChargeRequired.not() && it.fota.shouldAttemptOta4FwUpgrade() },
    UseBleTransport.onlyIf { it.isStopChargeRequired.not() && it.isNift },
    SetEnergyUsageIntervalData.onlyIf {
        // Only the interval setup also needs firmware EUIR support; the three NIFT reads below run
        // without it.
        it.isStopChargeRequired.not() && it.isNift && it.fwVersion.supportsEUIR
    },
    GetEnergyUsageReportingDataLastRecord.onlyIf { it.isStopChargeRequired.not() && it.isNift },
    GetEnergyUsageReportingData.onlyIf { it.isStopChargeRequired.not() && it.isNift },
    GetEnergyUsageMissingLogsData.onlyIf { it.isStopChargeRequired.not() && it.isNift },
    UseBleTransport,
    SetReadyToReadMemfault.onlyIf {
        // Memfault steps need both the flag and charger support, while the raven steps below
        // ignore isStopChargeRequired and can run on the stop-charge path too.
        memfaultEnabled && it.supportsMemfault() && it.isStopChargeRequired.not()
    },
    ReadMemfaultData.onlyIf {
        memfaultEnabled && it.supportsMemfault() && it.isStopChargeRequired.not()
    },
    SetReadyToReadRVNLogs.onlyIf { it.isRaven && ravenEnabled },
    ReadRVNLogs.onlyIf { it.isRaven && ravenEnabled },
    // Disconnect only when a previous step failed
    OnErrorOnly(DisconnectTransport)
) {

    override val context = StartChargeDefaultScenarioContext(this).also {
        it.macAddress = macAddress
        it.ledgerHistoryRecCount = ledgerHistoryCount
        it.euirCountOfLogs = euirCount
        // Log auto-upload is always on, whatever the constructor arguments.
        it.autoUploadLogs = true
    }
}
