/*
 * Holds shared flows for NFC and BLE state, session start and work progress; with no replay,
 * values emitted before anyone collects are lost.
 */
package com.elmetec.android.xealnfc.service.transport

import com.elmetec.android.xealnfc.service.nfc.NfcState
import kotlinx.coroutines.flow.MutableSharedFlow

class ExecutorEventBus {

    val nfcState = MutableSharedFlow<NfcState>()

    val nfcStartSession = MutableSharedFlow<Any>()
    val workProgress = MutableSharedFlow<Any>()

    val bleState = MutableSharedFlow<NfcState>()
}
