/*
 * Extends BleTransport with a local-interface channel: each connect creates a fresh
 * XealJobExecutor that shares one DataPreparer, and request hands jobs to that executor. When the
 * base transport observes its characteristics, this class also collects the DataPreparer's write
 * and read request flows, observes the uplink characteristic, and relays unplug notifications into
 * a shared flow. Connect must come before request, because request yields null while no executor
 * exists. Characteristics are built lazily from UUID strings, and java.util.UUID values are turned
 * into kotlin.uuid.Uuid through their text form.
 */
package com.elmetec.android.xealnfc.service.ble

import com.juul.kable.Characteristic
import com.juul.kable.Peripheral
import com.juul.kable.characteristicOf
import com.bravirix.localinterface.DataPreparer
import com.bravirix.localinterface.Logger
import com.bravirix.localinterface.XealJob
import com.bravirix.localinterface.XealJobExecutor
import com.bravirix.localinterface.XealJobResult
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus
import app.config.AppCoroutineDispatchers
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.LogHelper
import logging.Logger2
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * The opt-ins are needed because the class uses UByteArray (via asUByteArray) and
 * kotlin.uuid.Uuid, both of which are experimental APIs.
 */
@OptIn(ExperimentalUnsignedTypes::class, ExperimentalUuidApi::class)
class BleProtocolTransport(
    internal val logHelper: LogHelper,
    eventsRepository: ExecutorEventBus,
    private val dispatchers: AppCoroutineDispatchers
) : BleTransport(logHelper, eventsRepository,dispatchers) {
    companion object {

        private const val PROTOCOL_ID = 1

        private const val ID = 49374

        const val SERVICE_XEAL_LOCAL_COMMUNICATION_PROFILE = "560b0200-f069-11eb-9a03-0242ac130003"
        const val CHARACTERISTIC_LOCAL_INTERFACE_UPLINK = "560b0203-f069-11eb-9a03-0242ac130003"
        const val CHARACTERISTIC_LOCAL_INTERFACE_DOWNLINK = "560b0202-f069-11eb-9a03-0242ac130003"
        const val CHARACTERISTIC_LOCAL_INTERFACE_UPLINK_STREAMING =
            "560b6767-f069-11eb-9a03-0242ac130003"
    }

    /**
     * This is null until connect and null again after disconnect, and request returns null during
     * those periods.
     */
    var xealJobExecutor: XealJobExecutor? = null

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings or the scope
     * itself, and the work runs on the io dispatcher.
     */
    internal var supervisorScope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatchers.io)

    override val readCharacteristic: Characteristic by lazy {
        val service = Uuid.parse(BleCharacteristics.transportService.toString())
        val characteristic = Uuid.parse(BleCharacteristics.transportReading.toString())
        characteristicOf(service, characteristic)
    }

    override val writeCharacteristic: Characteristic by lazy {
        val service = Uuid.parse(BleCharacteristics.transportService.toString())
        val characteristic = Uuid.parse(BleCharacteristics.transportWriting.toString())
        characteristicOf(service, characteristic)
    }

    /**
     * This is set at construction, so the lazy readCharacteristic is evaluated right away, and
     * notifications are observed on the same characteristic used for reads.
     */
    override val observeCharacteristic = readCharacteristic

    val unplugCharacteristic: Characteristic by lazy {
        val service = Uuid.parse(BleCharacteristics.transportService.toString())
        val characteristic = Uuid.parse(BleCharacteristics.unplugEvent.toString())
        characteristicOf(service, characteristic)
    }

    val uplinkStreamingCharacteristic: Characteristic by lazy {
        val service = Uuid.parse(SERVICE_XEAL_LOCAL_COMMUNICATION_PROFILE)
        val characteristic = Uuid.parse(CHARACTERISTIC_LOCAL_INTERFACE_UPLINK_STREAMING)
        characteristicOf(service, characteristic)
    }

    /**
     * With no replay and no buffer, emit suspends until every current subscriber has taken the
     * value, and any value emitted while there is no subscriber is lost.
     */
    val _unplugEvent = MutableSharedFlow<UByteArray>()
    /**
     * This is a read-only view of _unplugEvent, so outside callers can collect from it but cannot
     * emit.
     */
    val unplugEvent: Flow<UByteArray> = _unplugEvent

    /**
     * Adapts the library's Logger to LogHelper, and note that the LogHelper calls take the message
     * first and the tag second.
     */
    private val localInterfaceLogger =
        object : Logger {
            override fun d(tag: String, message: String) {
                logHelper.logDebugTagged(message, tag)
            }

            override fun e(tag: String, message: String) {
                logHelper.logErrorTagged(message, tag)
            }
        }

    /**
     * A single instance lives as long as this object, so every executor created by connect and
     * both local-interface collectors share it.
     */
    val dataPreparer: DataPreparer = DataPreparer(localInterfaceLogger)

    val localInterfaceServiceUUID: UUID = UUID.fromString(SERVICE_XEAL_LOCAL_COMMUNICATION_PROFILE)

    val downlinkUUID: UUID = UUID.fromString(CHARACTERISTIC_LOCAL_INTERFACE_DOWNLINK)

    /**
     * The UUID goes through its text form to become the kotlin.uuid.Uuid that characteristicOf
     * expects.
     */
    val downlinkCharacteristic: Characteristic by lazy {
        val service = Uuid.parse(localInterfaceServiceUUID.toString())
        val characteristic = Uuid.parse(downlinkUUID.toString())
        characteristicOf(service, characteristic)
    }


    /**
     * The executor is replaced before the base connect runs, so an earlier executor that
     * disconnect did not clear is dropped without being cancelled.
     */
    override suspend fun connect(address: String) {
        xealJobExecutor = XealJobExecutor(
            localInterfaceLogger,
            dataPreparer
        )

        super.connect(address)
    }

    /**
     * The base disconnect runs first, and only then is the executor cancelled and cleared, after
     * which request returns null.
     */
    override suspend fun disconnect() {
        super.disconnect()
        xealJobExecutor?.cancel()
        xealJobExecutor = null
    }

    /**
     * The order is base observers, then the unplug relay, then the local-interface collectors,
     * then the uplink, and the uplink is observed only if a peripheral exists. The unplug relay
     * launches in the scope passed in, while the local-interface and uplink work use the inherited
     * scope property and launch nothing if it is null.
     */
    override fun observeCharacteristics(scope: CoroutineScope) {
        LogHelper.debugFormatted(logHelper, "observeCharacteristics")
        super.observeCharacteristics(scope)
        observeUnplugEventChanges(scope)

        observeLocalInterface()

        peripheral?.let {
            LogHelper.debugFormatted(logHelper, "observeCharacteristics about to observe uplink")
            observeUplink(it)
        }
    }

    /**
     * Suspends until the executor finishes the job, and returns null without doing anything when
     * there is no executor.
     */
    suspend fun request(job: XealJob): XealJobResult? {
        return xealJobExecutor?.execute(job)
    }

    private fun observeLocalInterface() {

        scope?.let { coroutineScope ->
            coroutineScope.launch {
                // Collects for as long as the scope lives, and each write request from the
                // DataPreparer is passed to the closure along with this transport.
                dataPreparer.writeRequestFlow.collect(BleProtocolTransportObserveLocalInterfaceClosure1x1(this@BleProtocolTransport))
            }
        }

        scope?.let { coroutineScope ->
            coroutineScope.launch {
                // This uplink characteristic is built on each launch and handed to the
                // read-request closure, which collects every read request.
                val readCharacteristic =
                    characteristicOf(
                        service = Uuid.parse(UUID.fromString(SERVICE_XEAL_LOCAL_COMMUNICATION_PROFILE).toString()),
                        characteristic = Uuid.parse(UUID.fromString(CHARACTERISTIC_LOCAL_INTERFACE_UPLINK).toString()),
                    )

                dataPreparer.readRequestFlow.collect(
                    BleProtocolTransportObserveLocalInterfaceClosure2x1(
                        this@BleProtocolTransport,
                        readCharacteristic
                    )
                )
            }
        }
    }

    private fun observeUnplugEventChanges(scope: CoroutineScope) {
        // The search covers only services that have already been discovered, so if discovery has
        // not filled them in yet, nothing is found and only an error is logged.
        val unplugService = peripheral?.services?.value?.find { it.serviceUuid == this.unplugCharacteristic.serviceUuid }

        val unplugCharacteristic = unplugService?.characteristics?.find { it.characteristicUuid == this.unplugCharacteristic.characteristicUuid }
        // This local copy of the mutable property keeps the null check below valid when observe is
        // called.
        val peripheral = peripheral

        if (unplugCharacteristic == null || peripheral == null) {
            val error = Throwable("Unable to observe unplug event - charactertistic not found")
            Logger2.logError(error)
        } else {
            peripheral.observe(this.unplugCharacteristic)
                .onEach {
                    // The bytes are copied before wrapping because asUByteArray does not copy, and
                    // without the copy the emitted value would share storage with the received
                    // array.
                    val data = it.copyOf()
                    _unplugEvent.emit(data.asUByteArray())
                }
                .launchIn(scope)
        }
    }

    private fun observeUplink(peripheral: Peripheral) {
        scope?.let { coroutineScope ->
            coroutineScope.launch {
                LogHelper.debugFormatted(logHelper, "observeUplink - launching observing the uplink")


                // This characteristic is the one actually observed, while the lookup below only
                // confirms that the peripheral offers it.
                val characteristic=   characteristicOf(
                    service = Uuid.parse(SERVICE_XEAL_LOCAL_COMMUNICATION_PROFILE),
                    characteristic = Uuid.parse(CHARACTERISTIC_LOCAL_INTERFACE_UPLINK),
                )

                // The match is by text, so the constant must equal the discovered UUID's toString
                // form exactly, including letter case.
                val service =   peripheral.services.value?.find { it.serviceUuid.toString() == SERVICE_XEAL_LOCAL_COMMUNICATION_PROFILE }

                val uplinkCharacteristic = service?.characteristics?.find { it.characteristicUuid.toString() == CHARACTERISTIC_LOCAL_INTERFACE_UPLINK }


                if (uplinkCharacteristic == null ) {
                    val error = Throwable("Unable to observe uplink - charactertistic not found")
                    Logger2.logError(error)
                } else {
                    LogHelper.debugFormatted(logHelper, "observeUplink - launching observing the found service")

                    // collect suspends this coroutine for as long as the observation lasts, so the
                    // log line after it runs only when observing ends, or at once if the
                    // characteristic is missing.
                    peripheral.observe(
                        characteristic
                    ).collect(BleProtocolTransportObserveUplinkClosure1x1x1(this@BleProtocolTransport))
                }

                LogHelper.debugFormatted(logHelper, "observeUplink - launching observing the uplink 2")
            }
        }
    }
}
