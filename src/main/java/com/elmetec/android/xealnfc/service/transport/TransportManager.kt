package com.elmetec.android.xealnfc.service.transport

import app.config.AppCoroutineDispatchers
import com.elmetec.android.xealnfc.service.tlv.toHexString
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logging.LogHelper

/**
 * Runs one request/answer exchange over [transport], with [protocol] deciding which commands to
 * send and when the answer is complete.
 */
class TransportManager(
    private val transport: AsyncTransport,
    private val logHelper: LogHelper,
    private val protocol: TransportProcessor,
    private val dispatchers: AppCoroutineDispatchers,
) {
    private val mutex = Mutex()

    /**
     * Sends [data] and returns the device answer collected by the processor.
     */
    suspend fun request(data: UByteArray): UByteArray = mutex.withLock {
        withContext(dispatchers.io) {
            protocol.process(data, TransportProcessor.Operation.WRITE)
            while (!protocol.isDone) {
                val next = protocol.getNext()
                val reply = when {
                    next == null && protocol.isWaitForRead && transport is ReadTransport -> transport.read()
                    else -> send(next)
                }
                LogHelper.debugFormatted(logHelper, "TransportManager reply ${reply.toHexString()}")
                protocol.process(reply, TransportProcessor.Operation.READ)
            }
            protocol.result.toUByteArray()
        }
    }

    /**
     * Writes one command (if any) and waits for the next reply. The reply flow is subscribed before the
     * write so that no reply is missed; a state flow's current (older) value is skipped.
     */
    private suspend fun send(command: UByteArray?): UByteArray = coroutineScope {
        val replies = transport.response
        val skip = if (replies is StateFlow) 1 else 0
        val reply = async(start = CoroutineStart.UNDISPATCHED) { replies.drop(skip).first() }
        if (command != null) transport.request(command)
        reply.await()
    }
}
