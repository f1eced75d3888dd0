package com.elmetec.android.xealnfc.service

import com.elmetec.android.xealnfc.service.command.CommandResult
import com.elmetec.android.xealnfc.service.command.Executable
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import app.config.AppCoroutineDispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import logging.EventBus
import logging.LogHelper
import logging.StateFlags
import app.device.scan.ScanController
import app.unplug.GetConnectableDeviceFiltersUseCase

internal class GetNearestBleDevice(
        logHelper: LogHelper,
        private var connectableDeviceScanner: ScanController,
        private var getConnectableDeviceFiltersUseCase: GetConnectableDeviceFiltersUseCase,
        private var dispatchers: AppCoroutineDispatchers,
        private var eventBus: EventBus,
) : Executable(logHelper) {

    init {
        logHelper.setTag("[GetNearestBleDevice]")
    }

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("doWork showScanScreen=${context.needShowNfcScreen}")

        // Demande l'ouverture de la page de sélection bluetooth.
        if (context.needShowNfcScreen) {
            eventBus.resumeEvents.emit(StateFlags())
        }

        val filters = getConnectableDeviceFiltersUseCase.executeAsCoroutine(Unit)
        // The scan runs until the 15-second timeout cancels it, so the last advertisement seen
        // wins; the scan flow never ends, so the timeout is the scan's normal end.
        var seen = false
        try {
            withTimeout(15_000L) {
                connectableDeviceScanner.startScan(filters!!).collect { advertisement ->
                    seen = true
                    context.macAddress = advertisement.macAddress
                    // chargerId always comes from the same advertisement as macAddress, and is
                    // reset to the context's "N/A" when that advertisement carries none.
                    context.chargerId = advertisement.chargerId ?: "N/A"
                }
            }
        } catch (timeout: TimeoutCancellationException) {
            // With no charger seen, the timeout fails the step: the scan screen counts it for an
            // admin (three in a row turn on the admin's NFC actions).
            if (!seen) { connectableDeviceScanner.stop(); throw timeout }
        }
        // Reached when the timeout ends the scan.
        connectableDeviceScanner.stop()
        logHelper.log("doWork complete . mac address (if found): ${context.macAddress}")
        return success { }
    }
}
