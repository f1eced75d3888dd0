/*
 * Sets up the NFC transport for a scenario. It optionally switches the transport into charger test
 * mode and, when requested, emits a resume event with enabled set to true. It then waits up to 30
 * seconds for the first NFC state. Only a Connected state leads to success. Every other state, a
 * timeout, or any exception becomes an error result, and user cancellation is kept as its own
 * exception type. On success it builds a TransportManager with an NfcProcessor backed by a
 * TLVResolver, stores the transport and marks the start time.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.exception.TransportCancelledException
import com.elmetec.android.xealnfc.service.exception.UserCancelledException
import com.elmetec.android.xealnfc.service.nfc.NfcExceptions
import com.elmetec.android.xealnfc.service.nfc.NfcState
import com.elmetec.android.xealnfc.service.nfc.NfcTransport
import com.elmetec.android.xealnfc.service.tlv.TLVResolver
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus
import com.elmetec.android.xealnfc.service.transport.NfcProcessor
import com.elmetec.android.xealnfc.service.transport.TransportManager
import app.config.AppCoroutineDispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import logging.EventBus
import logging.LogHelper
import logging.StateFlags
import kotlin.time.TimeSource

class UseNFCTransport(
    logHelper: LogHelper,
    private val nfcTransport: NfcTransport,
    private val eventsRepository: ExecutorEventBus,
    private val eventBus: EventBus,
    private val dispatchers: AppCoroutineDispatchers,
) : Executable(logHelper) {
    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        // Test mode is applied before the state wait, so it is already set when the connection is
        // made.
        if (context.isChargerTesting){
            nfcTransport.enableTestMode(context.chargerTestingMode)
        }

        if (context.needShowNfcScreen) {
            eventBus.resumeEvents.emit(StateFlags(enabled = true))
        }
        try {
            // The first NFC state decides whether the transport is usable
            withTimeout(30000L) {
                // Every branch throws, so the first emission always ends collect. The thrown
                // exception carries the outcome to the catch.
                eventsRepository.nfcState.collect { state ->
                    when (state) {
                        is NfcState.Connected -> throw NFCStateChanged
                        is NfcState.Disconnected -> when (state.reason) {
                            // Only a user-cancel reason is reported as UserCancelledException. Any
                            // other disconnect reason, and any other state, becomes "NFC Lost
                            // Connection".
                            NfcExceptions.NfcUserCanceled -> {
                                throw UserCancelledException()
                            }

                            else -> {
                                throw TransportCancelledException("NFC Lost Connection")
                            }
                        }

                        else -> {
                            throw TransportCancelledException("NFC Lost Connection")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // NFCStateChanged falls through to success. A timeout becomes
            // TransportCancelledException("NFC_EXCEPTION_TIMEOUT"). UserCancelledException is
            // passed on intact. Everything else, including the TransportCancelledException thrown
            // above, is reduced to its message. Unlike the BLE command, nothing is rethrown here.
            when (e) {
                is NFCStateChanged -> {}
                is TimeoutCancellationException -> return error(
                    context = context,
                    exception = TransportCancelledException("NFC_EXCEPTION_TIMEOUT"),
                )

                is UserCancelledException -> return error(context = context, exception = e)
                else -> return error(context = context, errorMessage = e.message)
            }
        }
        context.sendAnalytics("NFC connected", logHelper::log)
        return success {
            val transport = this@UseNFCTransport
            // The TransportManager is built every time here, with no transport-type check.
            transportManager = TransportManager(
                transport = transport.nfcTransport,
                logHelper = transport.logHelper,
                protocol = NfcProcessor(transport.logHelper, TLVResolver(transport.logHelper)),
                dispatchers = transport.dispatchers
            )
            asyncTransport = transport.nfcTransport
            // The mark is taken after the wait, so time measured from it excludes the wait for
            // connection.
            operationStartTime = TimeSource.Monotonic.markNow()
        }
    }

    /**
     * A single shared instance used only to leave collect on a Connected state.
     */
    object NFCStateChanged : Exception()
}
