/*
 * Contract to rebuild one XealData from a list of received packets.
 */
package com.bravirix.localinterface

internal interface IXealDataGenerator {
    fun toXealData(packets: List<Packet>): XealData
}
