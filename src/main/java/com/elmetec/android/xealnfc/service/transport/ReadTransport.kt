package com.elmetec.android.xealnfc.service.transport

/**
 * Transport whose device answer can also be pulled by an explicit read (the BLE read
 * characteristic), used while a processor waits for the device to finish parsing.
 */
interface ReadTransport {
    suspend fun read(): UByteArray
}
