package com.elmetec.android.xealnfc.service.ble

import android.Manifest.permission
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.location.LocationManager
import charger.standin.BlePeripheralStandIn
import kotlin.concurrent.thread
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Steps of the tests whose scenario scans for the nearest charger over BLE.

/** While [action] runs, [peripheral] advertises every 400 ms at -20 dBm to the phone's BLE scans (Bluetooth and location on, scan allowed). */
fun <T> advertising(peripheral: BlePeripheralStandIn, action: () -> T): T {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(permission.BLUETOOTH_SCAN, permission.BLUETOOTH_CONNECT, permission.ACCESS_FINE_LOCATION)
    shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
    val adapter = app.getSystemService(BluetoothManager::class.java).adapter.apply { enable() }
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
