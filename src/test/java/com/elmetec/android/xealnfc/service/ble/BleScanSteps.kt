package com.elmetec.android.xealnfc.service.ble

import android.Manifest.permission
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.location.LocationManager
import charger.standin.BlePeripheralStandIn
import kotlin.concurrent.thread
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Steps of the tests whose scenario scans for the nearest charger over BLE.

/** The phone can scan over BLE: Bluetooth and location on, scan allowed. Returns its Bluetooth adapter. */
fun readyToScan(): BluetoothAdapter {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(permission.BLUETOOTH_SCAN, permission.BLUETOOTH_CONNECT, permission.ACCESS_FINE_LOCATION)
    shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
    return app.getSystemService(BluetoothManager::class.java).adapter.apply { enable() }
}

/** While [action] runs, [peripheral] advertises every 400 ms at -20 dBm to the phone's BLE scans ([readyToScan]). */
fun <T> advertising(peripheral: BlePeripheralStandIn, action: () -> T): T {
    val adapter = readyToScan()
    val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, peripheral.advertisement()) as ScanRecord
    val advertiser = thread {
        try {
            while (true) {
                // The shadow's scan list is not thread-safe: a scan started or stopped meanwhile skips this round.
                try {
                    shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, ScanResult(adapter.getRemoteDevice(peripheral.identifier), record, -20, System.nanoTime())) }
                } catch (e: ConcurrentModificationException) {}
                Thread.sleep(400)
            }
        } catch (e: InterruptedException) {}
    }
    return try { action() } finally { advertiser.interrupt() }
}
