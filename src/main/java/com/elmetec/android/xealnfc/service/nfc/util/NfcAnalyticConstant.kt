package com.elmetec.android.xealnfc.service.nfc.util

const val nfcConnected = "NFC connected"
const val nfcError = "NFC Error"
const val nfcChargingStarted = "NFC charging started"
const val nfcChargingStopped = "NFC charging stopped"
const val nfcFinalAlertOk = "NFC final alert OK"
const val nfcFinalAlertError = "NFC final alert error"
const val nfcMissingLedgerReadingCompleted = "NFC missing ledger reading completed"
const val nfcLastLedgerReadingCompleted = "NFC last ledger reading completed"
const val nfcHistoryLedgerReadingCompleted = "NFC history ledger reading completed"
