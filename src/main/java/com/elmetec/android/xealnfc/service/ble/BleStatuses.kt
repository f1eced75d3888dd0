package com.elmetec.android.xealnfc.service.ble

/**
 * Status codes used by the BLE layer.
 */
internal object BleStatuses {

    const val READY = 0

    const val BUSY = 1

    const val NAC = 2

    const val DONE = 3

    const val REJECTED = 4

    const val PROTOCOL_FAILED = 5
}
