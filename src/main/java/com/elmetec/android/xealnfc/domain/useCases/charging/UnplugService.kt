/*
 * Keeps scanning over Bluetooth LE for the charger of an ongoing charging session, as a foreground
 * service. Each start command launches a scan attempt, re-registers a receiver for Bluetooth
 * adapter state, launches a BLE connection-state collector and promotes the service to the
 * foreground with a notification. The receiver restarts scanning when Bluetooth comes back on, and
 * stops the scanner and runs a disconnect scenario when it goes off. All coroutine work shares one
 * lazily created scope on Dispatchers.Default, which onDestroy cancels before it removes the
 * receiver and the notification.
 */
package com.elmetec.android.xealnfc.domain.useCases.charging

import android.Manifest
import android.app.ForegroundServiceStartNotAllowedException
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.nfc.NfcAdapter
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import domain.chargingstate.GetCurrentChargingInfoUseCase
import app.config.AppCoroutineDispatchers
import logging.Logger2 as Logger
import app.events.DialogHelper as FeatureFlagRepository
import app.unplug.BleStateCollector
import app.unplug.ChargerScanner
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus as StateMonitor
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport
import com.elmetec.android.xealnfc.service.scenario.DisconnectTransportScenario
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogHelper
import xeal.ble.Config as ScanConfig
import xeal.ble.ScanStatus
import xeal.ble.XealScanner

@AndroidEntryPoint
class UnplugService : Service() {

    @Inject
    lateinit var logHelper: LogHelper

    @Inject
    lateinit var stateMonitor: StateMonitor

    @Inject
    lateinit var bleScanner: XealScanner

    @Inject
    lateinit var bleProtocolTransport: BleProtocolTransport

    @Inject
    lateinit var executorEventBus: ExecutorEventBus
    /**
     * Shared by the receiver, the start command and the launched scanners; once onDestroy cancels
     * it, coroutines launched in it no longer run.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Default) }

    @Inject
    lateinit var dispatchers: AppCoroutineDispatchers

    @Inject
    lateinit var scenarioExecutor: ScenarioExecutor

    @Inject
    lateinit var getCurrentChargingInfoUseCase: GetCurrentChargingInfoUseCase
    // Running jobs
    internal var scanJob: Job? = null
    internal var collectJob: Job? = null
    // Receiver for bluetooth and NFC adapter state changes
    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // A matching action does not carry the new state here; the enabled state is read again
            // through the helper inside the coroutine.
            if (action == BluetoothAdapter.ACTION_STATE_CHANGED || action == NfcAdapter.ACTION_ADAPTER_STATE_CHANGED) {
                LogHelper.debugFormatted(logHelper, "Received bluetooth event change: $action")
                // If bluetooth is now enabled, start scanning
                // otherwise stop scanning and disconnect the transport
                scope.launch {
                    if (FeatureFlagRepository.isBluetoothEnabled(applicationContext)) {
                        LogHelper.debugFormatted(logHelper, "Received bluetooth event change - bt is now enabled")
                        startScanningIfAllowed()
                    } else {
                        LogHelper.debugFormatted(logHelper, "Received bluetooth event change - bt is now disabled")
                        bleScanner.stop()
                        scenarioExecutor.execute(DisconnectTransportScenario(bleProtocolTransport), true)
                    }
                }
            }
        }
    }
    // Notification
    private val notificationManager: NotificationManagerCompat by lazy {
        NotificationManagerCompat.from(this)
    }
    /**
     * Uses the same channel id that onStartCommand creates on demand, so the channel exists before
     * this builder's notification is posted.
     */
    private val notificationBuilder: NotificationCompat.Builder by lazy {
        NotificationCompat.Builder(this, "unplugNotificationChannel")
    }

    /**
     * During an active charging session with a known charger address,
     * and while the transport is neither connected nor connecting,
     * restarts scanning for the charger.
     */
    suspend fun startScanning() {
        LogHelper.debugFormatted(logHelper, "startScanning")


        // The charging-info lookup and the transport checks run on the io dispatcher;
        // startScanning suspends until they finish.
        withContext(dispatchers.io) {
            val chargingInfo = getCurrentChargingInfoUseCase.executeAsCoroutine(Unit, true)
            // Both a session and a charger address are needed. A null result, isCharging false, or
            // isCharging true with a null macAddress all start nothing.
            if (chargingInfo?.isCharging == true && chargingInfo.macAddress != null) {
                if (!bleProtocolTransport.isConnected() && !bleProtocolTransport.isConnecting()) {
                    LogHelper.debugFormatted(logHelper, "scanForChargerInSession")

                    // The scanner is stopped before a new ChargerScanner coroutine is launched,
                    // and startScan below runs only if the status then reads Idle.
                    scanJob?.cancel()
                    bleScanner.stop()
                    scope.launch {
                        // Invoked with the launched coroutine's scope, so the charger search is
                        // tied to the service scope and ends when onDestroy cancels it.
                        ChargerScanner(this@UnplugService, chargingInfo.macAddress)(this)
                    }
                    // With any status other than Idle no new scan is started, but the
                    // ChargerScanner coroutine launched above still runs.
                    if (bleScanner.status.value == ScanStatus.Idle) {
                            bleScanner.startScan(
                                ScanConfig(
                                    scanMode = 0, filters = XealScanner.devices
                                )
                            )

                    }
                }
            }
        }
    }



    // From Android Q on, scanning only starts when background location access is granted
    suspend fun startScanningIfAllowed() {
        // Below Q no background location check is made and scanning goes ahead directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (FeatureFlagRepository.hasPermission(
                    applicationContext,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            ) {
                startScanning()
            }
        } else {
            startScanning()
        }
    }

    override fun onCreate() {
        (dagger.hilt.android.internal.managers.ServiceComponentManager(this).generatedComponent() as app.di3.UnplugServiceInjector).injectUnplugService(this)
        super.onCreate()
    }

    /**
     * Returning null means clients cannot bind; the service is only started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        LogHelper.debugFormatted(logHelper, "onDestroy")
        // The jobs and then the whole scope are cancelled, so the charger scanner and the BLE
        // state collector launched in it stop with the service.
        scanJob?.cancel(message = "UnplugService destroyed")
        collectJob?.cancel(message = "UnplugService destroyed")
        scope.cancel(message = "UnplugService destroyed")
        try {
            // Unregistering throws if the receiver was never registered, for example when
            // onStartCommand never ran; that exception is swallowed.
            applicationContext.unregisterReceiver(bluetoothReceiver)
        } catch (_: Exception) {

        }

        stopForeground(STOP_FOREGROUND_REMOVE)
        val notificationId: Int = 42226
        // Same id as passed to startForeground, so the notification posted there is the one
        // removed.
        notificationManager.cancel(null, notificationId)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logHelper.setTag("UnplugService")
        LogHelper.debugFormatted(logHelper, "onStartCommand")


        // The scan attempt is launched rather than awaited, so onStartCommand returns without
        // waiting for the charging-info lookup.
        scope.launch { startScanningIfAllowed() }

        // Listen to bluetooth state changes
        try {
            // Removing any earlier registration first keeps repeated start commands from leaving
            // the receiver registered more than once; a failure when it was not registered is
            // ignored.
            applicationContext.unregisterReceiver(bluetoothReceiver)
        } catch (_: Exception) {
        }
        try {
            val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            applicationContext.registerReceiver(bluetoothReceiver, filter)
        } catch (_: Exception) {
        }


        // Listen to BLE connection state changes
        LogHelper.debugFormatted(logHelper, "collectBleStateConnectionChanges")

        collectJob?.cancel()
        scope.launch {
            // Invoked with the service scope, so the collector lives until onDestroy cancels that
            // scope.
            BleStateCollector(this@UnplugService)(this)
        }

        // Start foreground service with notification
        val channelId = "unplugNotificationChannel"
        val notificationId: Int = 42226
        // The channel is created only when missing, so later start commands reuse the existing
        // channel and its importance.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            // Create the Notification Channel
            val name: String = "Charging session events"
            val importance: Int = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, name, importance)
            // Register the channel with the system
            notificationManager.createNotificationChannel(channel)
        }
        try {
            val notification = notificationBuilder.build()
            // From R on, the connected-device foreground type is declared; earlier releases pass
            // 0.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE else 0
            ServiceCompat.startForeground(this, notificationId, notification, flags)
        } catch (e: Exception) {
            // A refused foreground start on S and later is only logged; any other exception is
            // swallowed and the service keeps running without foreground status.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e is ForegroundServiceStartNotAllowedException) {
                // Foreground service start is not allowed in the current state
                Logger.log("Unable to start Unplug Service")
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed; the next call
        // may get a null intent, which this method never reads.
        return START_STICKY
    }
}
