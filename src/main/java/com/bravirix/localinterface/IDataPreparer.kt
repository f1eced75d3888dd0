/*
 * Declares the contract for parsing received bytes into a Packet, queuing and polling data, and
 * exposing three b0_2 values.
 */
package com.bravirix.localinterface

import Ef.b0_2

internal interface IDataPreparer {
    suspend fun onDataReceived(data: ByteArray): Packet
    val readRequestFlow: b0_2<Packet>
    fun addData(data: XealData)
    fun pollData(): Packet?
    val writeRequestFlow: b0_2<Packet>
    val incomingDataFlow: b0_2<XealData>
}
