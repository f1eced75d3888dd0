/*
 * Holds the 8-byte header of one packet and serializes it in field order: id, dataLength,
 * protocol, series, packetIndex, totalPackets.
 */
package com.bravirix.localinterface

data class Header(
    val id: UShort,
    val dataLength: UShort,
    val protocol: UByte,
    val series: UByte,
    val packetIndex: UByte,
    val totalPackets: UByte,
) {
    // id and dataLength are written low byte first.
    @OptIn(ExperimentalUnsignedTypes::class)
    internal fun toUByteArray(): UByteArray {
        // Example: id 0x1234 yields the bytes 0x34, 0x12.
        return ubyteArrayOf(
            id.toUByte(),
            (id.toInt() shr 8).toUByte(),
            dataLength.toUByte(),
            (dataLength.toInt() shr 8).toUByte(),
            protocol,
            series,
            packetIndex,
            totalPackets,
        )
    }
}
