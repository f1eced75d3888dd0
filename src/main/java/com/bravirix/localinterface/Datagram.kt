/*
 * True unless the packet index is a multiple of 16 (0, 16, 32).
 */
package com.bravirix.localinterface

fun shouldWriteBlePacketWithoutResponse(packet: Packet): Boolean {
    return packet.header.packetIndex.toInt() % 16 != 0
}
