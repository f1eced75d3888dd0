/*
 * Rebuilds one XealData from received packets by joining their messages in list order and decoding
 * the result as UTF-8.
 */
package com.bravirix.localinterface

internal class Protocol1XealDataGenerator(private val logger: Logger?): IXealDataGenerator {
    @OptIn(ExperimentalUnsignedTypes::class, ExperimentalStdlibApi::class)
    override fun toXealData(packets: List<Packet>): XealData {
        // TODO: Need to check all packets are in right order,
        //   or we will have incorrect data.
        if (packets.isEmpty())
            throw IllegalArgumentException("packets is empty.")
        val packet = packets.first()
        // Throws if any packet has a null message; id and protocol come only from the first
        // packet.
        var data = packet.message!!
        logger?.d("DataGenerator", "marshaling data (header): ${packet.header}")
        logger?.d("DataGenerator", "marshaling data (message): ${packet.message!!.toString(Charsets.UTF_8)}")
        for (i in 1 until packets.size) {
            val p = packets[i]
            data = data + p.message!!
        }
        return XealData(
            id = packet.header.id,
            protocol = packet.header.protocol,
            data = data.toString(Charsets.UTF_8),
        )
    }
}
