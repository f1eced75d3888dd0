/*
 * Splits outgoing XealData into series-numbered packets and rebuilds XealData from incoming
 * datagrams. Outgoing: addData picks a generator by protocol, stamps a rolling series number,
 * queues each packet in downlinkQueue for pollData and emits it on writeRequestFlow. Incoming:
 * onDataReceived parses each datagram and checks that it continues the series and index sequence
 * in uplinkQueue. It then either requests the next index on readRequestFlow or, after the last
 * packet, converts the queued packets and emits the result on incomingDataFlow. Each direction is
 * serialized by its own mutex.
 */
package com.bravirix.localinterface

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

interface IDataPreparer {
    /**
     * XEAl protocol contect
     * Exposes data received to the application
     */
    val incomingDataFlow: MutableSharedFlow<XealData>

    /**
     * Datagram interface
     * Exposes write request for triggering the dtagram send
     */
    val writeRequestFlow: MutableSharedFlow<Packet>

    /**
     * Datagram interface
     * Exposes read request for triggering the datagram receive
     */
    val readRequestFlow: MutableSharedFlow<Packet>

    /**
     * Datagram interface
     * Handles onDataReceived event
     */
    suspend fun onDataReceived(data: ByteArray): Packet

    /**
     * Datagram interface
     * Handles poll on data from the queue
     */
    fun pollData(): Packet?

    /**
     * XEAl protocol context
     * Handles addData for a new packet
     */
    fun addData(data: XealData)
}

class DataPreparer(
    private val logger: Logger?
): IDataPreparer {

    /**
     * Byte offsets into a raw datagram; onDataReceived reads the byte at PROTOCOL_INDEX to choose
     * the parser.
     */
    companion object{
        private const val TAG = "PacketManager"
        const val PROTOCOL_INDEX = 4
        const val SERIES_INDEX = 5
        const val PACKETS_INDEX_INDEX = 6
        const val MAX_PACKETS_INDEX = 7
        const val DATA_STARTING_INDEX = 8
    }

    /**
     * Incremented before each outgoing message, so the first message gets series 1, and kept
     * within 0..255.
     */
    private var currentSeries = 0

    /**
     * Packets of the incoming message being assembled, in arrival order; a plain LinkedList,
     * touched by onDataReceived only under incomingMutex.
     */
    private val uplinkQueue: Queue<Packet> = LinkedList()
    /**
     * Concurrent because pollData reads it without a lock while addData fills it under
     * outgoingMutex.
     */
    private val downlinkQueue: Queue<Packet> = ConcurrentLinkedQueue()

    private val packetGeneratorFactory = PacketGeneratorFactory(logger)
    private val dataGeneratorFactory = XealDataGeneratorFactory(logger)

    private val incomingMutex = Mutex()
    private val outgoingMutex = Mutex()

    /**
     * Exceptions thrown inside addData's coroutine, including its unsupported-protocol error, only
     * reach this log; the caller of addData never sees them.
     */
    private val errorHandler = CoroutineExceptionHandler { _, exception ->
        logger?.e(TAG, "CoroutineExceptionHandler received ${exception}")
    }
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.IO + errorHandler)

    /**
     * No replay or buffer: emit suspends until current collectors take the value, and a value
     * emitted with no collector is dropped.
     */
    override val incomingDataFlow: MutableSharedFlow<XealData> = MutableSharedFlow()
    override val writeRequestFlow: MutableSharedFlow<Packet> = MutableSharedFlow()
    override val readRequestFlow: MutableSharedFlow<Packet> = MutableSharedFlow()

    /**
     * Wraps after 255, e.g. 254, 255, then 0.
     */
    private fun incrementCurrentSeries(){
        if(currentSeries == 255){
            currentSeries = 0
        } else {
            currentSeries += 1
        }
    }

    /**
     * Polls up to totalPackets packets from the head of uplinkQueue, skipping any that are missing
     * rather than padding. An unknown protocol throws only after those packets have been removed.
     */
    private suspend fun onReceivedCompletePayload(packet: Packet, protocol: UByte){
        logger?.d(TAG, "onReceivedCompletePayload")
        val packetGenerator = dataGeneratorFactory.createPacketGenerator(protocol)
        var amountForEmission = packet.header.totalPackets.toInt()
        val packets = ArrayList<Packet>(packet.header.totalPackets.toInt())
        repeat(amountForEmission){
            val generatedPacket = uplinkQueue.poll()
            if(generatedPacket != null){
                packets.add(generatedPacket)
            }
        }

        val data = packetGenerator?.toXealData(packets)
        if(data != null){
            logger?.d(TAG, "onReceivedCompletePayload emitting xeal data $data")
            incomingDataFlow.emit(data)
        } else {
            throw IllegalArgumentException("Protocol ${protocol} is unsupported")
        }

    }

    /**
     * Returns at once; the work runs on the IO scope under outgoingMutex, so two messages never
     * share a series or interleave packets in downlinkQueue.
     */
    override fun addData(data: XealData){
        coroutineScope.launch() {
            outgoingMutex.withLock {
                val packetGenerator = packetGeneratorFactory.createPacketGenerator(data.protocol)
                if(packetGenerator != null) {
                    incrementCurrentSeries()
                    val packets: List<Packet> = packetGenerator.createPackets(data, currentSeries)
                    packets.forEach{
                        logger?.d("PacketMangager_addData", "Adding packet to the downlink queue $it")
                        // Queued before the write request is emitted, so a collector reacting to
                        // the emission can already get it from pollData.
                        downlinkQueue.add(it)
                        writeRequestFlow.emit(it)
                    }
                } else {
                    throw IllegalArgumentException("Invalid protocol - protocol ${data.protocol}  is not supported.")
                }
            }
        }
    }

    /**
     * Valid means same series as the last queued packet, an index exactly one higher (255 wraps to
     * 0), and, when dataLength is non-zero, a message of that length. uplinkQueue must not be
     * empty, because last() throws on an empty queue.
     */
    internal fun getPacketValidity(packet: Packet): PacketValidity{
        val lastPacket = uplinkQueue.last()

        logger?.d(TAG, "Comparing packet header ${packet.header.id} vs ${0xDEC0.toUShort()}")
        logger?.d(TAG, "Comparing series ${lastPacket.header.series} vs ${packet.header.series}")
        logger?.d(TAG, "Comparing packet index last packet index ${lastPacket.header.packetIndex} vs new packet index ${packet.header.packetIndex}")

        if(lastPacket != null && lastPacket.header.series != packet.header.series){
            return PacketValidity.UNEXPECTED_SERIES
        } else if(lastPacket != null && (lastPacket.header.packetIndex + 1u).toUByte() != packet.header.packetIndex){
            return PacketValidity.UNEXPECTED_PACKET_INDEX
        } else if(packet.header.dataLength.toInt() != 0 &&
            packet.message?.size != packet.header.dataLength.toInt()
        ) {
            return PacketValidity.MISMATCHED_DATA_LEN
        }
        return PacketValidity.VALID
    }

    /**
     * E.g. index 3 with totalPackets 3 completes the message.
     */
    internal fun isCompletePayload(packet: Packet) : Boolean {
        return packet.header.totalPackets == packet.header.packetIndex
    }

    override suspend fun onDataReceived(data: ByteArray): Packet{
        logger?.d(TAG, "onDataReceived")
        return withContext(Dispatchers.IO) {
            logger?.d(TAG, "onDataReceived inside scope")
            // Held across parse, validation and assembly, so simultaneous datagrams are checked
            // one at a time against a consistent uplinkQueue.
            incomingMutex.withLock {
                val protocol = data[PROTOCOL_INDEX].toUByte()
                val packetGenerator = packetGeneratorFactory.createPacketGenerator(protocol) ?: throw IllegalArgumentException("Invalid protocol - protocol ${protocol} is not supported.")
                logger?.d(TAG, "onDataReceived  About to parse")
                val newPacket = packetGenerator.parse(data)
                logger?.d(TAG, "onDataReceived Parsed packet $newPacket")

                if (uplinkQueue.peek() != null) {
                    logger?.d(TAG, "Its not the first packet?")
                    val validity = getPacketValidity(newPacket)
                    if (validity == PacketValidity.VALID) {
                        logger?.d(TAG, "Packet is valid!")
                        uplinkQueue.add(newPacket)
                        // If we received all packets
                        if (isCompletePayload(newPacket)) {
                            onReceivedCompletePayload(newPacket, protocol)
                        } else {
                            // Requests the following index, wrapping 255 to 0; the request packet
                            // is built from the copied header alone.
                            val nextIndex = (newPacket.header.packetIndex + 1u).toUByte()
                            val headerCopy = newPacket.header.copy(packetIndex = nextIndex)
                            logger?.d(TAG, "About to emit read request flow")
                            readRequestFlow.emit(Packet(headerCopy))
                        }

                    } else {
                        logger?.d(TAG, "Packet is invalid! Clearing all packets!")
                        // The rejected packet is dropped too and no read request is sent, so the
                        // next datagram to arrive starts a new message.
                        uplinkQueue.clear()
                    }
                } else {
                    // If uplink queue is empty, add first packet to the queue
                    uplinkQueue.add(newPacket)
                    // If we received all packets
                    if (isCompletePayload(newPacket)) {
                        logger?.d(TAG, "Received all packets!")
                        onReceivedCompletePayload(newPacket, protocol)
                    } else {
                        logger?.d(TAG, "Waiting for more packets")
                        val nextIndex = (newPacket.header.packetIndex + 1u).toUByte()
                        val headerCopy = newPacket.header.copy(packetIndex = nextIndex)
                        logger?.d(TAG, "About to emit read request flow")
                        readRequestFlow.emit(Packet(headerCopy))

                    }
                }

                // Returned whether it was queued, discarded or completed a message.
                newPacket
            }

        }
    }

    /**
     * Null when no outgoing packet is waiting.
     */
    override fun pollData(): Packet? {
        return downlinkQueue.poll()
    }
}
