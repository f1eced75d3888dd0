/*
 * Manages one Kable BLE peripheral by MAC address for subclasses that supply the read, observe and
 * write characteristics. connect builds the peripheral and a fresh IO scope, then retries
 * connecting while a connection is still wanted and the retry limit is not reached. After that it
 * raises the connection priority and launches observers that map peripheral state into NfcState
 * events and forward notifications into response. disconnect clears the pending flag, disconnects
 * under the same mutex, cancels the scope and drops the peripheral. Every read or write helper
 * throws IllegalStateException while peripheral is null.
 */
@file:OptIn(kotlin.uuid.ExperimentalUuidApi::class)

package com.elmetec.android.xealnfc.service.ble

import app.config.AppCoroutineDispatchers
import com.juul.kable.AndroidPeripheral
import com.juul.kable.Characteristic
import com.juul.kable.Peripheral
import com.juul.kable.State
import com.juul.kable.WriteType
import com.juul.kable.logs.Hex
import com.juul.kable.logs.Logging
import com.elmetec.android.xealnfc.service.nfc.NfcState
import com.elmetec.android.xealnfc.service.transport.ConnectionAsyncTransport
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus
import com.elmetec.android.xealnfc.service.transport.ReadTransport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.LogHelper
import logging.Logger2
import java.util.concurrent.CancellationException

private const val MAX_CONNECTION_ATTEMPTS = 3

abstract class BleTransport(
    private val logHelper: LogHelper, private val eventsRepository: ExecutorEventBus, private val dispatchers: AppCoroutineDispatchers
) : ReadTransport, ConnectionAsyncTransport {
    /**
     * readCharacteristic backs read(), observeCharacteristic feeds response after connect, and
     * writeCharacteristic backs request and requestWithResponse.
     */
    abstract val readCharacteristic: Characteristic
    abstract val observeCharacteristic: Characteristic
    abstract val writeCharacteristic: Characteristic
    /**
     * Null before connect and after disconnect, and each operation below treats null as not
     * connected.
     */
    var peripheral: AndroidPeripheral? = null
    /**
     * Created anew by connect and cancelled by disconnect; the state and notification observers
     * run in it, so cancelling it stops both.
     */
    var scope: CoroutineScope? = null
    /**
     * Makes peripheral connect and disconnect calls wait for each other, so a disconnect waits for
     * an in-flight attempt.
     */
    private val mutex = Mutex()
    private var connectionTries = 0
    /**
     * True for the duration of connect; disconnect clears it so the retry loop stops before its
     * next attempt.
     */
    private var pendingConnection = false

    init {
        logHelper.setTag("[BLETransport]")
    }

    val macAddress: String?
        get() = peripheral?.identifier

    override fun isConnected(): Boolean {
        val state = peripheral?.state?.value
        LogHelper.debugFormatted(logHelper, "checking isConnected - CONNECTED STATE $state")

        // A null peripheral yields a null state, which is not Connected, so the result is false.
        return state is State.Connected
    }

    override suspend fun disconnect() {
        LogHelper.debugFormatted(logHelper, "CALLED DISCONNECT before lock")
        try {
            // Cleared before waiting on the mutex so a running connect loop sees it at its next
            // check.
            pendingConnection = false
            mutex.withLock {
                LogHelper.debugFormatted(logHelper, "CALLED DISCONNECT inside lock")
                peripheral?.disconnect()
            }
        } catch (ex: Exception) {
            // Errors are logged and swallowed; the finally block still runs, so later reads and
            // writes throw.
            LogHelper.errorFormatted(logHelper, "Error disconnecting from device ${ex.message}")
        } finally {
            scope?.cancel(CancellationException("Job canceled due to disconnect called."))
            scope = null
            peripheral = null
        }
    }

    override suspend fun connect(macAddress: String) {
        LogHelper.debugFormatted(logHelper, "CALLED CONNECT before lock")
        pendingConnection = true
        scope = CoroutineScope(SupervisorJob() + dispatchers.io)

        try {
            // initPeripheral is open, so subclasses can replace how peripheral is built.
            initPeripheral(macAddress)

            peripheral?.let {
                // Retries while a connection is still wanted; the third failure is rethrown.
                while (it.state.value !is State.Connected
                    && connectionTries < 3 && pendingConnection
                ) {
                    try {
                        mutex.withLock {
                            LogHelper.debugFormatted(logHelper, "CALLED CONNECT inside lock")
                            LogHelper.debugFormatted(logHelper, "CONNECTION TRY")
                            it.connect()
                        }
                    } catch (ex: Exception) {
                        LogHelper.debugFormatted(logHelper, "CONNECTION ERROR (attempt #$connectionTries) - ${ex.javaClass.name} - ${ex.message}")
                        // Worked example: failures raise the count to 1, then 2, then 3, and at 3
                        // the exception is rethrown to the outer catch.
                        connectionTries++
                        delay(50)
                        if (connectionTries >= 3) throw ex
                    }
                }
                // Reached once the loop exits, either because the state is Connected or because
                // disconnect cleared pendingConnection.
                it.requestConnectionPriority(AndroidPeripheral.Priority.High)
            }
        } catch (ex: Exception) {
            LogHelper.debugFormatted(logHelper, "CONNECTION ERROR GLOBAL ${ex.javaClass.name} - ${ex.message}")
            Logger2.logError(ex)

            throw ex
        } finally {
            // Reset on both success and failure so the next connect call gets a full set of
            // attempts.
            connectionTries = 0
            pendingConnection = false
        }

        // Launched only when the code above did not throw, so a failed connect starts no
        // observers.
        scope?.launch(block = BleTransportConnectClosure3(this))
    }

    private fun observeChanges(scope: CoroutineScope) {
        try {
            // services.value is null before discovery completes, which lands in the error branch
            // and no notifications are collected.
            peripheral?.services?.value?.firstOrNull { s -> s.serviceUuid.equals(observeCharacteristic.serviceUuid) }
                ?.characteristics?.firstOrNull { c -> c.characteristicUuid == observeCharacteristic.characteristicUuid }
                ?.let {
                    // Each notification is converted to UByteArray and emitted into _response
                    // inside the given scope.
                    peripheral?.observe(observeCharacteristic)
                        ?.onEach { bytes -> _response.emit(bytes.toUByteArray()) }
                        ?.launchIn(scope)
                } ?: Logger2.logError(Throwable("Unable to observe service uuid ${observeCharacteristic.serviceUuid}"))
        } catch (ex: Exception) {
            Logger2.logError(ex)
        }
    }

    /**
     * Only Connected and Disconnected produce an NfcState; Connecting and other states map to null
     * and emit nothing.
     */
    internal fun observeConnection(scope: CoroutineScope) {

        peripheral?.state?.onEach { newState ->
            LogHelper.debugFormatted(logHelper, "observeConnection - state changed: $newState")

            when (newState) {
                is State.Connected -> {
                    NfcState.Connected
                }

                is State.Disconnected -> {
                    NfcState.Disconnected()
                }

                else -> null
            }?.let { newBleState ->
                eventsRepository.bleState.emit(newBleState)

            }
        }?.launchIn(scope)
    }


    /**
     * Throws only when peripheral is null; failures from a non-null peripheral's read propagate
     * unchanged.
     */
    override suspend fun read(): UByteArray =
        peripheral?.read(readCharacteristic)?.toUByteArray()
            ?: throw IllegalStateException("Establish connection first")

    /**
     * Unacknowledged write; requestWithResponse is the acknowledged variant.
     */
    override suspend fun request(bytes: UByteArray) {
        peripheral?.write(
            writeCharacteristic,
            bytes.toByteArray(),
            WriteType.WithoutResponse
        ) ?: throw IllegalStateException("Establish connection first")
    }

    suspend fun requestWithResponse(bytes: UByteArray) {
        peripheral?.write(writeCharacteristic, bytes.toByteArray(), WriteType.WithResponse)
            ?: throw IllegalStateException("Establish connection first")
    }

    suspend fun write(
        characteristic: Characteristic, bytes: UByteArray, writeType: WriteType
    ) {
        peripheral?.write(characteristic, bytes.toByteArray(), writeType)
            ?: throw IllegalStateException("Establish connection first")
    }

    suspend fun read(
        characteristic: Characteristic
    ): ByteArray {
        return peripheral?.read(characteristic) ?: throw IllegalStateException("Establish connection first")
    }

    /**
     * With no replay or buffer, emit suspends until every current collector takes the value, and
     * values emitted while nothing collects are lost.
     */
    val _response = MutableSharedFlow<UByteArray>()
    override val response: Flow<UByteArray> = _response

    /**
     * Builds the peripheral without connecting; payloads are logged as hex, and after service
     * discovery an MTU of 517 is requested.
     */
    open fun initPeripheral(macAddress: String) {
        peripheral = Peripheral(macAddress) {
            logging {
                level = Logging.Level.Data
                data = Hex { }
                onServicesDiscovered(BleTransportInitPeripheralClosure1x1x2())
            }
        } as AndroidPeripheral
    }

    /**
     * Open so subclasses can replace or extend notification setup; by default it calls
     * observeChanges.
     */
    open fun observeCharacteristics(scope: CoroutineScope) = observeChanges(scope)

    fun isConnecting(): Boolean {
        val currentState = peripheral?.state?.value

        LogHelper.debugFormatted(logHelper, "checking isConnecting - CONNECTING STATE $currentState pending=$pendingConnection")

        if (currentState is State.Connected) return false

        // Example: Disconnected with pendingConnection true gives true, Connected gives false even
        // while pending, and a null peripheral when not pending gives false.
        return currentState is State.Connecting || pendingConnection
    }
}
