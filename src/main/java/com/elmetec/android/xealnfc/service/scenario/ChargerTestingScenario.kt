/*
 * Runs a charger test over BLE in one of two ChargerTestingMode flows: the start flow sets auth,
 * and the stop flow switches to user mode, reads the id, returns to admin mode, sets the token and
 * stops charging. Each onlyIf predicate reads the shared context, which holds the mode and
 * isStopChargeRequired. After that, the ledger and energy-usage logs are read unless a stop is
 * required.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.base.onlyIf
import com.elmetec.android.xealnfc.service.entities.ChargerTestingMode

import app.config.ReadLimit

/**
 * euirCount and ledgerHistoryRecCount default to the ReadLimit defaults and are stored on the
 * context as euirCountOfLogs and ledgerHistoryRecCount.
 */
class ChargerTestingScenario(
    testingMode: ChargerTestingMode,
    locationId: String,
    euirCount: Int = ReadLimit.EUIR_COUNT.default,
    ledgerHistoryRecCount: Int = ReadLimit.RECENT_HISTORY_LEDGERS_COUNT.default,
) : ServiceScenario (
    ServiceStep.AdminWorkMode,
    ServiceStep.GetNearestBleDevice,
    ServiceStep.UseBleTransport, // ble
    ServiceStep.GetChargerInfo,
    ServiceStep.SetAuth onlyIf {
        it.chargerTestingMode == ChargerTestingMode.StartModeFlow
    },
    ServiceStep.UserWorkMode onlyIf {
        it.chargerTestingMode == ChargerTestingMode.StopModeFlow
    },
    ServiceStep.GetChargerId onlyIf {
        it.chargerTestingMode == ChargerTestingMode.StopModeFlow
    },
    ServiceStep.AdminWorkMode onlyIf {
        it.chargerTestingMode == ChargerTestingMode.StopModeFlow
    },
    ServiceStep.SetUserToken onlyIf {
        it.chargerTestingMode == ChargerTestingMode.StopModeFlow
    },
    ServiceStep.StopCharging onlyIf {
        // isStopChargeRequired forces StopCharging and the SetAuth after it in either mode; when
        // it is true, all six read steps below are skipped.
        it.chargerTestingMode == ChargerTestingMode.StopModeFlow || it.isStopChargeRequired
    },
    ServiceStep.SetAuth onlyIf {
        it.chargerTestingMode == ChargerTestingMode.StartModeFlow || it.isStopChargeRequired
    },
    ServiceStep.GetLedgerLastRecord onlyIf {
        !it.isStopChargeRequired
    },
    ServiceStep.GetLedgerHistoryRecords onlyIf {
        !it.isStopChargeRequired
    },
    ServiceStep.GetLedgerMissedHistoryRecords onlyIf {
        !it.isStopChargeRequired
    },
    ServiceStep.GetEnergyUsageReportingDataLastRecord onlyIf {
        !it.isStopChargeRequired
    },
    ServiceStep.GetEnergyUsageReportingData onlyIf {
        !it.isStopChargeRequired
    },
    ServiceStep.GetEnergyUsageMissingLogsData onlyIf {
        !it.isStopChargeRequired
    },
    Crucial(ServiceStep.DisconnectTransport) // ALWAYS disconnect
) {

    override val context = StartChargeDefaultScenarioContext(this).apply {
        macAddress = macAddress
        // this. targets the context property, while the bare name is the constructor argument.
        this.ledgerHistoryRecCount = ledgerHistoryRecCount
        euirCountOfLogs = euirCount
        isChargerTesting = true
        this.chargerTestingMode = testingMode
        selectedLocationId = locationId
    }
}
