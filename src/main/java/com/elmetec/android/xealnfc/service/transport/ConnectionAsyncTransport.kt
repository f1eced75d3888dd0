/*
 * Adds address-based connect, disconnect and a connection check to the asynchronous byte
 * transport.
 */
package com.elmetec.android.xealnfc.service.transport

interface ConnectionAsyncTransport : AsyncTransport {
    suspend fun connect(address: String)
    suspend fun disconnect()
    fun isConnected(): Boolean
}
