/*
 * Sets up the BLE transport for a scenario and returns a success result that hands it on. It first
 * checks the context's MAC address. If a connection attempt is already pending, it waits up to 30
 * seconds for that attempt to emit a state. It connects only when not already connected. The
 * success block always stores the transport and a monotonic start mark, and builds a
 * TransportManager with a ProtocolProcessor only when the transport is not a FOTATransport.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.ble.BleTransport
import com.elmetec.android.xealnfc.service.ble.FOTATransport
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.exception.TransportCancelledException
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus
import com.elmetec.android.xealnfc.service.transport.ProtocolProcessor
import com.elmetec.android.xealnfc.service.transport.TransportManager
import app.config.AppCoroutineDispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import logging.LogHelper
import kotlin.time.TimeSource

class UseBleTransport(
    logHelper: LogHelper,
    private val bleTransport: BleTransport,
    private val eventsBus: ExecutorEventBus,
    private val dispatchers: AppCoroutineDispatchers,
) : Executable(logHelper) {
    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        val macAddress = context.macAddress

        // "N/A" is rejected the same way as a blank string, so no connect is attempted with it.
        if (macAddress.isBlank() || macAddress == "N/A") {
            return error(context, "Can't connect. Mac address is empty")
        }

        if (bleTransport.isConnecting()) {
            try {
                // The first state emission ends the wait for the pending connection
                withTimeout(30000L) {
                    // The collect never returns normally. Throwing from the first emission is the
                    // only way to leave it before the timeout, and the catch below swallows that
                    // signal.
                    eventsBus.bleState.collect { state ->
                        throw BLEStateChanged
                    }
                }
            } catch (e: Exception) {
                // Only the signal and the timeout are handled. Any other exception, including
                // cancellation of the calling coroutine, is rethrown rather than turned into an
                // error result.
                when (e) {
                    is BLEStateChanged -> {}
                    is TimeoutCancellationException -> {
                        return error(
                            context = context,
                            exception = TransportCancelledException("BLE Lost Connection")
                        )
                    }

                    else -> throw e
                }
            }
        }

        // This check runs after the wait, so an attempt that finished while waiting does not cause
        // a second connect.
        if (!bleTransport.isConnected()) {
            bleTransport.connect(macAddress)
        }

        context.sendAnalytics("BLE connected", logHelper::log)
        return success {
            val transport = this@UseBleTransport
            // For a FOTATransport, transportManager is not assigned in this block.
            if (transport.bleTransport !is FOTATransport) {
                transportManager = TransportManager(
                    transport = transport.bleTransport,
                    logHelper = transport.logHelper,
                    protocol = ProtocolProcessor(transport.logHelper),
                    dispatchers = transport.dispatchers
                )
            }
            asyncTransport = transport.bleTransport
            // The mark is taken after connecting, so time measured from it excludes the connection
            // wait.
            operationStartTime = TimeSource.Monotonic.markNow()
        }
    }

    /**
     * A single shared instance used only as a control-flow signal out of collect.
     */
    object BLEStateChanged : Exception()
}
