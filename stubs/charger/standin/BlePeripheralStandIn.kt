// Stand-in for the EV charger's BLE peripheral at the BLE library's peripheral boundary (a connected Kable AndroidPeripheral): its TLV channel answers through BleFrameStandIn.
package charger.standin

import com.juul.kable.AndroidPeripheral
import com.juul.kable.Characteristic
import com.juul.kable.Descriptor
import com.juul.kable.DiscoveredCharacteristic
import com.juul.kable.DiscoveredDescriptor
import com.juul.kable.DiscoveredService
import com.juul.kable.State
import com.juul.kable.WriteType
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * A charger reached over BLE (connected from the start; [connect] reconnects it). Its transport service (f03dbf8e-…) has the
 * write characteristic (…bf2e…), whose frames go to [frames], and the notify/read characteristic
 * (…bf1e…), which carries each answer frame back; the unplug-event characteristic (…bf3e…)
 * notifies when the car is unplugged ([unplug]). With a [localInterface], request packets written to the downlink get
 * the first reply packet notified on the uplink and the others read from it.
 */
@OptIn(ExperimentalUuidApi::class, com.juul.kable.ExperimentalApi::class)
class BlePeripheralStandIn(
    val frames: BleFrameStandIn,
    override val identifier: String = "11:22:33:44:55:66",
    /** The local-interface service (560b0200-…), if the charger has one: downlink …0202, uplink …0203. */
    val localInterface: LocalInterfaceStandIn? = null,
    /** The firmware-update service (560b776c-…), if the charger has one; its status characteristic notifies. */
    val fota: FotaStandIn? = null,
) : AndroidPeripheral {
    val fotaService: Uuid = Uuid.parse("560b776c-f069-11eb-9a03-0242ac130003")
    private fun fotaChar(id: String) = Uuid.parse("560b$id-f069-11eb-9a03-0242ac130003")
    private fun Characteristic.fotaId(): String? =
        if (serviceUuid == fotaService) characteristicUuid.toString().substring(4, 8) else null
    val service: Uuid = Uuid.parse("f03dbf8e-f112-11ec-8ea0-0242ac120002")
    val notifyChar: Uuid = Uuid.parse("f03dbf1e-f112-11ec-8ea0-0242ac120002")
    val writeChar: Uuid = Uuid.parse("f03dbf2e-f112-11ec-8ea0-0242ac120002")
    val unplugChar: Uuid = Uuid.parse("f03dbf3e-f112-11ec-8ea0-0242ac120002")
    val liService: Uuid = Uuid.parse("560b0200-f069-11eb-9a03-0242ac130003")
    val downlinkChar: Uuid = Uuid.parse("560b0202-f069-11eb-9a03-0242ac130003")
    val uplinkChar: Uuid = Uuid.parse("560b0203-f069-11eb-9a03-0242ac130003")
    /** The local interface's uplink-streaming characteristic: read frame by frame (Memfault data, raven log). */
    val streamChar: Uuid = Uuid.parse("560b6767-f069-11eb-9a03-0242ac130003")
    /**
     * What the charger advertises: one manufacturer-specific AD structure (company 0xFFFF) whose 16 data bytes are
     * [protocol type, availability, charger id in 14 ASCII bytes, NUL-padded], from the charger's state.
     */
    fun advertisement(): ByteArray {
        val data = byteArrayOf(1, frames.charger.availability.toByte()) + frames.charger.chargerId.toByteArray(Charsets.US_ASCII).copyOf(14)
        return byteArrayOf((data.size + 3).toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte()) + data
    }

    /** Reply packets after the first: the app reads them one by one from the uplink characteristic. */
    private val uplinkQueue = java.util.ArrayDeque<ByteArray>()

    /** Frames written by the app, in order. */
    val written: MutableList<ByteArray> = mutableListOf()
    private val notifications = MutableSharedFlow<Pair<Uuid, ByteArray>>(extraBufferCapacity = 16)
    /** Characteristics the app is subscribed to now (one entry per active subscription). */
    private val subscribed = MutableStateFlow(listOf<Uuid>())

    override val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val _state = MutableStateFlow<State>(State.Connected(scope))
    override val state: StateFlow<State> = _state
    override val name: String = "charger"
    override val address: String get() = identifier
    override val type: AndroidPeripheral.Type = AndroidPeripheral.Type.LowEnergy
    override val mtu: StateFlow<Int?> = MutableStateFlow(247)

    override val services: StateFlow<List<DiscoveredService>?> = MutableStateFlow(
        listOfNotNull(
            discovered(service, listOf(notifyChar to 0x12, writeChar to 0x04, unplugChar to 0x12)),
            localInterface?.let { discovered(liService, listOf(downlinkChar to 0x08, uplinkChar to 0x12, streamChar to 0x02)) },
            fota?.let { discovered(fotaService, listOfNotNull("7a8c", "7b7c", "7c44", "7e88", "7f3c", "80f4", "8252", "831a", "84c8", "8586", "7db6", it.protocolId?.let { "887b" })
                .map { fotaChar(it) to (if (it == "7e88") 0x12 else 0x0E) }) },
        )
    )

    // GATT property bits: 0x02 read, 0x04 write without response, 0x08 write, 0x10 notify.
    private fun discovered(serviceUuid: Uuid, chars: List<Pair<Uuid, Int>>): DiscoveredService = object : DiscoveredService {
        override val serviceUuid = serviceUuid
        override val characteristics: List<DiscoveredCharacteristic> = chars.map { (c, bits) ->
            object : DiscoveredCharacteristic {
                override val serviceUuid = serviceUuid
                override val characteristicUuid = c
                override val descriptors: List<DiscoveredDescriptor> = emptyList()
                // The library keeps the Properties constructor to itself.
                override val properties = Characteristic.Properties::class.java.getMethod("box-impl", Int::class.java)
                    .invoke(null, bits) as Characteristic.Properties
            }
        }
    }

    override suspend fun connect(): CoroutineScope { _state.value = State.Connected(scope); return scope }
    override suspend fun disconnect() { _state.value = State.Disconnected() }
    override fun close() { _state.value = State.Disconnected() }
    override fun requestConnectionPriority(priority: AndroidPeripheral.Priority): Boolean = true
    override suspend fun requestMtu(mtu: Int): Int = mtu
    override suspend fun maximumWriteValueLengthForType(writeType: WriteType): Int = 244
    override suspend fun rssi(): Int = -40

    /** A read of the notify characteristic gives the device's status (busy / ready for read). */
    override suspend fun read(characteristic: Characteristic): ByteArray = if (fota != null && characteristic.fotaId() != null) fota.read(characteristic.fotaId()!!) else when (characteristic.characteristicUuid) {
        notifyChar -> frames.status()
        uplinkChar -> synchronized(uplinkQueue) { uplinkQueue.pollFirst() } ?: ByteArray(0)
        streamChar -> localInterface?.nextStreamFrame() ?: ByteArray(0)
        else -> ByteArray(0)
    }

    override suspend fun write(characteristic: Characteristic, data: ByteArray, writeType: WriteType) {
        val fotaId = characteristic.fotaId()
        if (fota != null && fotaId != null) {
            // The charger takes a moment to act on a write before its status notifies.
            fota.write(fotaId, data)?.let { status -> scope.launch { delay(50); notify(fotaChar("7e88"), byteArrayOf(status.toByte())) } }
            return
        }
        if (characteristic.characteristicUuid == downlinkChar && localInterface != null) {
            val reply = localInterface.onDownlinkPacket(data)
            if (reply.isEmpty()) return
            synchronized(uplinkQueue) { uplinkQueue.clear(); uplinkQueue.addAll(reply.drop(1)) }
            notify(uplinkChar, reply.first())
            return
        }
        if (characteristic.serviceUuid != service || characteristic.characteristicUuid != writeChar) return
        written.add(data)
        notify(notifyChar, frames.onWrite(data))
    }

    /**
     * The car is unplugged (a control for the start and the tests): the charger's session ends and the unplug-event
     * characteristic notifies its session results, after two bytes the app skips (here their length, u16 BE).
     */
    fun unplug() {
        frames.charger.unplug()
        val results = frames.charger.sessionResults()
        scope.launch { notify(unplugChar, byteArrayOf((results.size shr 8).toByte(), results.size.toByte()) + results) }
    }

    // A notification reaches the app only once it has subscribed to the characteristic.
    private suspend fun notify(characteristic: Uuid, value: ByteArray) {
        withTimeoutOrNull(5_000) { subscribed.first { characteristic in it } }
        notifications.emit(characteristic to value)
    }

    override fun observe(characteristic: Characteristic, onSubscription: suspend () -> Unit): Flow<ByteArray> =
        notifications.onSubscription { subscribed.update { it + characteristic.characteristicUuid } }
            .onCompletion { subscribed.update { it - characteristic.characteristicUuid } }
            .filter { it.first == characteristic.characteristicUuid }.map { it.second }

    override suspend fun read(descriptor: Descriptor): ByteArray = ByteArray(0)
    override suspend fun write(descriptor: Descriptor, data: ByteArray) {}
}
