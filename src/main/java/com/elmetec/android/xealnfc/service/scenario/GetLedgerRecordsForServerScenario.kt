/*
 * Builds a scenario that runs the shared BLE admin steps with firmware version, optionally fetches
 * the ledger's last record, then reads ledger history and disconnects. The constructor's sequence
 * number and record count go into the context when the scenario is built. Both the
 * GetLedgerLastRecord guard and the history count adjustment depend on whether that sequence
 * number is zero.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.base.onlyIf
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class GetLedgerRecordsForServerScenario(
    ledgerLastRecordSeqNum: Int,
    ledgerHistoryRecCount: Int
) : ServiceScenario(
    *arrayOf(

        *bleAdminStepsWithFWVersion,

        // #5 Get Ledger last record sequence number
        onlyIf(ServiceStep.GetLedgerLastRecord) {
            /**
             * Unlike a captured-value check, this predicate reads the context, so a caller passing
             * 0 has the last record fetched from the charger first.
             */
            it.ledgerLastRecordSeqNum == 0
        },

        // #6 Get Ledger history
        ServiceStep.GetLedgerHistoryRecords,

        // #7 Disconnect Transport
        Crucial(ServiceStep.DisconnectTransport),
    )
) {
    override val context: ServiceScenarioContext = DefaultScenarioContext(this).also {
        it.ledgerLastRecordSeqNum = ledgerLastRecordSeqNum
        // For example, seqNum 0 with count 10 stores 9, and seqNum 42 with count 10 stores 10.
        it.ledgerHistoryRecCount = if (ledgerLastRecordSeqNum == 0) {
            ledgerHistoryRecCount - 1
        } else {
            ledgerHistoryRecCount
        }
    }
}
