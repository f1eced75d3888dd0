/*
 * Splits XealData into protocol-1 packets for sending and parses raw received bytes back into a
 * Packet. PacketGeneratorFactory keeps one cached generator per protocol byte and supports only
 * protocol 1. Protocol1PacketGenerator cuts the encoded data string into chunks and gives each a
 * Header with a 1-based index and the total count, and parse reads that header layout back.
 */
package com.bravirix.localinterface

import com.bravirix.localinterface.util.getShort
import com.bravirix.localinterface.util.toUShort

private const val SUPPORTED_PROTOCOL = 1
/**
 * Payload bytes per packet; with the 8-byte header, a full packet is 256 bytes.
 */
private const val MAX_DATA_SIZE = 248
private const val TAG = "[PacketGenerator]"

internal class PacketGeneratorFactory(private val logger: Logger?) {
    private val packetGenerators = hashMapOf<UByte, IPacketGenerator>()

    /**
     * Returns the cached generator if there is one; otherwise it creates and caches one for
     * protocol 1, or returns null without caching anything.
     */
    internal fun createPacketGenerator(protocol: UByte): IPacketGenerator? {
        var generator = packetGenerators[protocol]
        if (generator != null) {
            return generator
        }

        when (protocol) {
            SUPPORTED_PROTOCOL.toUByte() -> {
                generator = Protocol1PacketGenerator(logger)
                packetGenerators[protocol] = generator
            }
            else -> {}
        }
        return generator
    }
}

internal class Protocol1PacketGenerator(private val logger: Logger?): IPacketGenerator {
    @OptIn(ExperimentalUnsignedTypes::class, ExperimentalStdlibApi::class)
    override fun createPackets(xealData: XealData, series: Int): List<Packet> {
        logger?.d(TAG, "createPackets ${xealData}")
        if (xealData.data.isEmpty())
            return emptyList()

        // Calculate how many packets will be required to fit all data.
        val dataBytes = xealData.data.toByteArray()
        // Ceiling division: 500 bytes gives 500/248 = 2 full chunks plus 1 for the 4 leftover
        // bytes, so 3 packets with indexes 1 to 3.
        val maxChunks = (dataBytes.size / MAX_DATA_SIZE) + (if (dataBytes.size % MAX_DATA_SIZE == 0) 0 else 1)
        val dataLength = dataBytes.size
        val packets = ArrayList<Packet>( maxChunks )

        logger?.d(TAG, "createPackets maxChunks = ${maxChunks}")
        logger?.d(TAG, "createPackets dataLength = ${dataLength}")

        for (chunkIndex in 0 until maxChunks) {
            val startingIndex = chunkIndex * MAX_DATA_SIZE

            logger?.d(TAG, "createPackets startingIndex = ${startingIndex}")

            // The last chunk stops at the end of the data, which is 496 to 500 in that example.
            val endingIndex = Math.min(startingIndex + MAX_DATA_SIZE, dataLength)

            logger?.d(TAG, "createPackets endingIndex = ${endingIndex}")

            // Copy the data into the packet payload.
            val packetData = dataBytes.copyOfRange(startingIndex, endingIndex)

            logger?.d(TAG, "createPackets data copied to short range ${startingIndex} to ${endingIndex}")

            packets.add(Packet(
                header = Header(
                    id = xealData.id.toUShort(),
                    dataLength = packetData.size.toUShort(),
                    protocol = xealData.protocol.toUByte(),
                    series = series.toUByte(),
                    packetIndex = (chunkIndex + 1).toUByte(),
                    totalPackets = maxChunks.toUByte()
                ),
                message = packetData
            ))
        }
        return packets
    }

    /**
     * Needs at least 8 bytes, and the message is every byte after the header, whatever dataLength
     * says. The id bytes are reversed before toUShort, while getShort reads dataLength without
     * reversing.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    override fun parse(data: ByteArray): Packet {
        val idShortArr = data.copyOfRange(0, 2).apply { this.reverse() }.toUShort()
        val dataLength = data.copyOfRange(2, 4).getShort()
        val protocol = data[4].toUByte()
        val series = data[5].toUByte()
        val packetIndex = data[6].toUByte()
        val totalPackets = data[7].toUByte()
        return Packet(
            header = Header(
                id = idShortArr.toUShort(),
                dataLength = dataLength.toUShort(),
                protocol = protocol,
                series = series,
                packetIndex = packetIndex,
                totalPackets = totalPackets
            ),
            message = data.copyOfRange(8, data.size),
        )
    }
}
