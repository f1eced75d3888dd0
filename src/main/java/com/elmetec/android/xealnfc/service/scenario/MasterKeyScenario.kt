package com.elmetec.android.xealnfc.service.scenario

import app.config.ReadLimit

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.base.onlyIf

/**
 * Open so that subclasses can reuse this step list. When a stop-charge is required the run stops
 * charging and re-authenticates; otherwise it reads ledger and EUIR data. The two branches never
 * both run.
 */
open class MasterKeyScenario(
    macAddress: String,
    euirCountOfLogs: Int = ReadLimit.EUIR_COUNT.default,
    ledgerHistoryRecCount: Int = ReadLimit.RECENT_HISTORY_LEDGERS_COUNT.default
) : ServiceScenario(
    *arrayOf(

        // ----------------------------------------------------------------------------
        // #00 --------------------- Working in ADMIN MODE --------------------------
        // [GET]
        ServiceStep.AdminWorkMode,

        // ----------------------------------------------------------------------------
        // #01 --- This enables BLE transport on top of all other important features ---
        // [GET]
        ServiceStep.UseBleTransport,

        // ----------------------------------------------------------------------------
        // #01.02 -------------------------- Get Charger Info --------------------------
        // [GET]
        ServiceStep.GetChargerInfo,

        // ----------------------------------------------------------------------------
        // #02 ----------------------- Establish Trusted State ---------------------
        // [POST]
        ServiceStep.SetAuth,

        // ----------------------------------------------------------------------------
        // #01AF ---------------------- Stop charging, if charging -------------------
        // [POST]
        onlyIf(ServiceStep.StopCharging) {
            // Enabled only if Stop Charging is required
            it.isStopChargeRequired
        },

        // ----------------------------------------------------------------------------
        // #01AF ------- Set Auth after Stop Charging, if stop charging required -------
        // [POST]
        onlyIf(ServiceStep.SetAuth) {
            // Enabled only if Stop Charge is required
            it.isStopChargeRequired
        },

        // ----------------------------------------------------------------------------
        // ----------------- Get Ledger Last Record SeqNum ------------------------
        // [GET]
        onlyIf(ServiceStep.GetLedgerLastRecord) {
            // Ledger History + Audit
            !it.isStopChargeRequired
        },

        // ----------------------------------------------------------------------------
        // ------------------ Get Ledger History Records ---------------------------
        // [GET]
        onlyIf(ServiceStep.GetLedgerHistoryRecords) {
            // Ledger History + Audit
            !it.isStopChargeRequired
        },

        // ----------------------------------------------------------------------------
        // ------------ Get Ledger Missed History Records from audit record ---------
        // [GET]
        onlyIf(ServiceStep.GetLedgerMissedHistoryRecords) {
            // Ledger History + Audit
            !it.isStopChargeRequired
        },

        // ----------------------------------------------------------------------------
        // #07 ------ Get the last report record of energy usage data -------------------
        // [GET]
        onlyIf(ServiceStep.GetEnergyUsageReportingDataLastRecord) {
            // EUIR
            !it.isStopChargeRequired
        },

        // ----------------------------------------------------------------------------
        // #08 ------------- Get energy usage reporting records ---------------------------
        // [GET]
        onlyIf(ServiceStep.GetEnergyUsageReportingData) {
            // EUIR
            !it.isStopChargeRequired
        },

        // ----------------------------------------------------------------------------
        // #09 ---------- Get Energy Usage Reporting Data missing logs -----------------
        // [GET]
        onlyIf(ServiceStep.GetEnergyUsageMissingLogsData) {
            // EUIR
            !it.isStopChargeRequired
        },

        // ----------------------------------------------------------------------------
        // #10 ------------------- Disconnect BLE -------------------------------------
        // [DISCONNECT BLE]
        Crucial(ServiceStep.DisconnectTransport),

        )
) {
    // Uses StartChargeDefaultScenarioContext rather than the default context; isStopChargeRequired
    // is evaluated against this context at each gated step.
    override val context: StartChargeDefaultScenarioContext =
        StartChargeDefaultScenarioContext(this).also {
            // Read limits default to the ReadLimit configuration values and are written into the
            // context for the ledger and EUIR steps.
            it.macAddress = macAddress
            it.ledgerHistoryRecCount = ledgerHistoryRecCount
            it.euirCountOfLogs = euirCountOfLogs
        }
}
