// Stand-in for the device-diagnostics cloud SDK's client (served by no registry): it keeps every uploaded chunk in memory, per device.
package com.memfault.cloud.sdk

import java.util.concurrent.Executor
import java.util.concurrent.Executors

class MemfaultCloud private constructor(val apiKey: String?) {
    internal val executor: Executor = Executors.newSingleThreadExecutor()
    private val uploaded = mutableMapOf<String, MutableList<ByteArray>>()

    @Synchronized
    internal fun upload(deviceSerialNumber: String, chunk: ByteArray) {
        uploaded.getOrPut(deviceSerialNumber) { mutableListOf() }.add(chunk)
    }

    /** Chunks received so far for one device. */
    @Synchronized
    fun uploadedChunks(deviceSerialNumber: String): List<ByteArray> = uploaded[deviceSerialNumber].orEmpty().toList()

    class Builder {
        private var apiKey: String? = null
        fun setApiKey(apiKey: String): Builder = apply { this.apiKey = apiKey }
        fun build(): MemfaultCloud = MemfaultCloud(apiKey)
    }
}
