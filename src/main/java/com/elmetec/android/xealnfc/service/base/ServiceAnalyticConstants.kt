/*
 * Fixed label strings gathered in one object, declared as const so each use inlines the literal at
 * compile time. They cover TLV errors, NFC and BLE connection, vehicle details, charging start and
 * stop, ledger reading completion and final alerts.
 */
package com.elmetec.android.xealnfc.service.base

object ServiceAnalyticConstants {

    const val TlvError = "TLV error"
    const val nfcConnected = "NFC connected"
    const val bleConnected = "BLE connected"

    const val vehicleMake = "Vehicle Make"
    const val vehicleModel = "Vehicle Model"

    const val chargingStarted = "Charging started"
    const val chargingStopped = "Charging stopped"

    const val lastLedgerReadingCompleted = "Last ledger reading completed"
    const val missingLedgerReadingCompleted = "Missing ledger reading completed"
    const val historyLedgerReadingCompleted = "History ledger reading completed"

    const val finalAlertError = "Final alert error"
    const val finalAlertOk = "Final alert OK"
}
