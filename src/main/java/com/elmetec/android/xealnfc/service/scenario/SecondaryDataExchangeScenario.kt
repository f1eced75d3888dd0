/*
 * Builds a BLE data-exchange scenario that reads charger info, sets the user token in the context
 * and on the charger, and reads ledger records. It then switches to FOTA transport and, when the
 * context's fota checks call for it, runs the OTA5 or OTA4 firmware steps. Back on BLE transport
 * it reads log records between two sequence-number reads, energy usage data when isNift holds, and
 * Memfault data when enabled. DisconnectTransport is wrapped in Crucial and
 * DisconnectAsyncConnection in OnErrorOnly.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.OnErrorOnly
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.base.onlyIf
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import app.config.ReadLimit

/**
 * The count defaults come from ReadLimit and are copied into the context; memfaultEnabled and
 * ota5Enabled are never stored and are read only by the onlyIf predicates that capture them.
 */
class SecondaryDataExchangeScenario public constructor(
    macAddress: String?,
    logCount: Int = ReadLimit.LOG_COUNT.default,
    euirCount: Int = ReadLimit.EUIR_COUNT.default,
    ledgerHistoryCount: Int = ReadLimit.RECENT_HISTORY_LEDGERS_COUNT.default,
    memfaultEnabled: Boolean = false,
    ota5Enabled: Boolean = false,
): ServiceScenario(
    ServiceStep.UseBleTransport,
    ServiceStep.GetChargerInfo,
    ServiceStep.SetUserTokenInContext,
    ServiceStep.SetUserToken,
    ServiceStep.GetLedgerLastRecord,
    ServiceStep.GetLedgerHistoryRecords,
    ServiceStep.GetLedgerMissedHistoryRecords,
    ServiceStep.UseFOTATransport,
    ServiceStep.FOTAGetProtocolId,
    onlyIf(ServiceStep.XealOTA5) {
        /**
         * OTA5 runs only when all three hold: no stop charge is required, ota5Enabled was passed
         * as true, and fota accepts the current firmware version string. Each OTA4 step below
         * repeats the shouldAttemptOta4FwUpgrade check on its own.
         */
        !(it.isStopChargeRequired) && ota5Enabled && it.fota.shouldAttemptOta5FwUpgrade(it.fwVersion.versionString)
    },
    onlyIf(ServiceStep.FOTAGetBoardType) { it.fota.shouldAttemptOta4FwUpgrade() },
    onlyIf(ServiceStep.FOTAGetVersionNumber) { it.fota.shouldAttemptOta4FwUpgrade() },
    onlyIf(ServiceStep.FOTAGetFWVersion) { it.fota.shouldAttemptOta4FwUpgrade() },
    onlyIf(ServiceStep.FOTAGetBoardVersion) { it.fota.shouldAttemptOta4FwUpgrade() },
    onlyIf(ServiceStep.FOTAReset) { it.fota.shouldAttemptOta4FwUpgrade() },
    onlyIf(ServiceStep.FOTAWriteFileSize) { it.fota.shouldAttemptOta4FwUpgrade() },
    onlyIf(ServiceStep.FOTAVerification) { it.fota.shouldAttemptOta4FwUpgrade() },
    onlyIf(ServiceStep.FOTAWaitForStatus) { it.fota.shouldAttemptOta4FwUpgrade() },
    onlyIf(ServiceStep.XealOTA4) { it.fota.shouldAttemptOta4FwUpgrade() },
    ServiceStep.UseBleTransport,
    ServiceStep.GetLogLastRecordedSequenceNumber,
    ServiceStep.GetLogRecordsEncryptedForServer,
    ServiceStep.GetLogLastRecordedSequenceNumber,
    onlyIf(ServiceStep.GetEnergyUsageReportingDataLastRecord) { it.isNift },
    onlyIf(ServiceStep.GetEnergyUsageReportingData) { it.isNift },
    onlyIf(ServiceStep.GetEnergyUsageMissingLogsData) { it.isNift },
    onlyIf(ServiceStep.SetReadyToReadMemfault) { memfaultEnabled && it.supportsMemfault() && !it.isStopChargeRequired },
    onlyIf(ServiceStep.ReadMemfaultData) { memfaultEnabled && it.supportsMemfault() && !it.isStopChargeRequired},
    Crucial(ServiceStep.DisconnectTransport),
    OnErrorOnly(ServiceStep.DisconnectAsyncConnection)
) {
    override val context: ServiceScenarioContext = DefaultScenarioContext(this).apply {
        // A null macAddress leaves the value DefaultScenarioContext already holds rather than
        // overwriting it with null.
        if (macAddress != null) {
            this.macAddress = macAddress
        }
        // The three counts are written without checks, so zero or negative values reach the
        // context as given.
        this.countOfLogs = logCount
        this.ledgerHistoryRecCount = ledgerHistoryCount
        this.euirCountOfLogs = euirCount
    }
}
