/*
 * Contract to split XealData into packets and to parse raw bytes into one Packet.
 */
package com.bravirix.localinterface

internal interface IPacketGenerator {
    fun createPackets(data: XealData, dataId: Int): List<Packet>
    fun parse(data: ByteArray): Packet
}
